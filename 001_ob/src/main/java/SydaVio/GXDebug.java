/*
 * Static debug helpers: assertions, plus console printing filtered by a shared level and an on/off
 * switch for msg.
 */
package SydaVio;

public class GXDebug
{

	/**
	 * Assertions always run and throw the unchecked SydaVioException; they cannot be switched off.
	 */
	public static void assert_(boolean pred)
	{
		if (!pred)
			throw (new SydaVioException("Assertation in SydaVio"));
	}

	/**
	 * Fails only on zero, so any nonzero value, negative included, passes.
	 */
	public static void assert__2(long pred)
	{
		if (pred == 0)
			assert_(false);
	}

	public static void assert__3(Object pred)
	{
		if (pred == null)
			assert_(false);
	}

	static int m_bLevel = 127;
	/**
	 * A negative argument only reads the level, and any other value sets it; either way the
	 * previous level, which starts at 127, is returned.
	 */
	public static int setLevel(int l)
	{
		int ret = -1;
        if (l < 0)
			ret = m_bLevel;
		else
		{
			ret = m_bLevel;
			m_bLevel = l;
		}
		return ret;
	}

    public static boolean print(String str, int l)
	{
		// With the default level of 127, messages at levels 0 to 127 print and higher ones are
		// dropped.
		if (l <= m_bLevel)
		{
			System.out.print(str);
			return true;
		}
		return false;
	}
    public static boolean println(String str, int l)
	{
		if (l <= m_bLevel)
		{
			System.out.println(str);
			return true;
		}
		return false;
	}

	static boolean m_bDebugEnabled = true;

	public static void setDebugEnabled(boolean bDebugEnabled)
	{
		m_bDebugEnabled = bDebugEnabled;
	}
	
	public static void msg(String str)
	{
		if (m_bDebugEnabled)
			System.out.println(str);
	}

}
