/*
 * Where the subscription list sends changed values and purges removed ones.
 */
package com.prinofen.factorycast.comm;

public interface ClientUpdateInterface
{
	void updateValue( GetRefResponse response );

	void purgeValue( int idXact );
}
