/*
 * A cell control that is also told when it gains or loses focus.
 */
package SydaVio;

public interface GXExControl extends GXControl
{
	public void  doGetFocus(boolean bForce);
	public void doLoseFocus();
}
