/*
 * Lock object of a MonitorRef's value updates; serializable because the monitor keeps it in a
 * serialized field.
 */
package com.prinofen.factorycast;

import java.io.Serializable;

class UpdateControl implements Serializable
{
}
