/*
 * Masked edit field for an amount of money: dollar places, a point and two cent places
 * ("#######.##" until another mask is set), right-aligned, empty places shown blank. Its data is
 * the amount as a decimal string, such as "12.50".
 */
package ob.mask;

public class CurrencyField extends MaskEdit {

    public CurrencyField() {
        super();
        m_cPrompt = ' ';
        setMask("#######.##");
        setHAlign(2);
    }

    /**
     * Digits of the places between the offsets a and b; an empty place counts as cEmpty, or is
     * left out when cEmpty is 0.
     */
    String digits(int a, int b, char cEmpty) {
        StringBuffer sb = new StringBuffer();
        for (int p = a; p < b; p++) {
            if (isPlace(p)) {
                char c = m_acData[placeIndex(p)];
                if (Character.isDigit(c))
                    sb.append(c);
                else if (cEmpty != 0)
                    sb.append(cEmpty);
            }
        }
        return sb.toString();
    }

    public int getCents() {
        int nPoint = m_sMask.lastIndexOf('.');
        String s = (nPoint < 0) ? "" : digits(nPoint, m_sMask.length(), '0');
        return (s.length() == 0) ? 0 : Integer.parseInt(s);
    }

    public String getData() {
        int nCents = getCents();
        return getDollars() + (nCents < 10 ? ".0" : ".") + nCents;
    }

    public int getDollars() {
        int nPoint = m_sMask.lastIndexOf('.');
        String s = digits(0, (nPoint < 0) ? m_sMask.length() : nPoint, (char) 0);
        return (s.length() == 0) ? 0 : Integer.parseInt(s);
    }

    /**
     * Takes a decimal string such as "12.5" or "15."; characters other than digits and the point
     * are skipped. Dollars fill their places from the right, cents from the left. An amount with
     * more dollar digits than places leaves the field as it was.
     */
    public void setData(String sAmount) {
        if (sAmount == null)
            sAmount = "";
        StringBuffer sbDollars = new StringBuffer();
        StringBuffer sbCents = new StringBuffer();
        boolean bPoint = false;
        for (int i = 0; i < sAmount.length(); i++) {
            char c = sAmount.charAt(i);
            if (c == '.')
                bPoint = true;
            else if (Character.isDigit(c))
                (bPoint ? sbCents : sbDollars).append(c);
        }
        String sDollars = sbDollars.toString().replaceFirst("^0+(?=.)", "");
        if (sDollars.length() == 0)
            sDollars = "0";
        int nPoint = m_sMask.lastIndexOf('.');
        int nEnd = (nPoint < 0) ? m_sMask.length() : nPoint;
        if (sDollars.length() > placeIndex(nEnd))
            return;
        int k = sDollars.length() - 1;
        for (int p = prevPlace(nEnd); p >= 0; p = prevPlace(p))
            m_acData[placeIndex(p)] = (k >= 0) ? sDollars.charAt(k--) : m_cPrompt;
        k = 0;
        for (int p = nextPlace(nEnd); p >= 0 && nPoint >= 0; p = nextPlace(p + 1), k++)
            m_acData[placeIndex(p)] = (k < sbCents.length()) ? sbCents.charAt(k) : '0';
        showData(getFirstDataPos(), false);
    }
}
