/*
 * Reply to a reference write; only the status code matters.
 */
package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * This class represents the response to a reference write.
 */
public class SetRefResponse extends Response implements Serializable
{
	public SetRefResponse( int idXact )
	{
		super( idXact );
	}
}
