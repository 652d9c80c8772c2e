/*
 * Date combo box that pairs a masked date edit field with a calendar drop-down and converts
 * between the edit field's raw digits, a Calendar, and a "month-day-year" string. Every conversion
 * branches on the edit field's mask, which is matched against six date layouts; the mask decides
 * where day, month and year sit in the raw data and whether the month is a three-letter name.
 * Two-digit years are expanded with a pivot kept in m_nRangeCentury and m_nRangeYear, which
 * setLowRange fills from one four-digit year such as 1950. The constructor fetches the created
 * edit and drop components into dfcEditor and cpcDropDown, and every other method casts dfcEditor
 * to the masked-edit type whose method it forwards to.
 */
package ob.combo;

import java.util.Calendar;
import java.util.Date;

import ob.mask.DateField;
import ob.mask.MaskEdit;
import ob.mask.SmartEdit;
import ob.text.OBLabel;
import ob.text.Text;

public class OBCalendar extends ComboBox
{
	//Edit/drop field components of the combo box
	protected DateFieldEditField dfcEditor;
	protected CalPanelDropDown cpcDropDown;
    /**
     * Century applied to a two-digit year at or above m_nRangeYear; a year below it gets the next
     * century. With the defaults 19 and 50, "50" becomes 1950 and "49" becomes 2049, so two-digit
     * years cover 1950 through 2049.
     */
    int m_nRangeCentury;
    int m_nRangeYear;

    public OBCalendar()
    {
        try
        {
            // The classes are looked up by name, and a lookup failure is caught and ignored.
            setEditClasses(Class.forName("ob.combo.DateFieldEditField"), Class.forName("ob.combo.CalPanelDropDown"));
        }
        catch(ClassNotFoundException _ex) { }
        m_nRangeCentury = 19;
        m_nRangeYear = 50;
        dfcEditor = (DateFieldEditField)getEditComponent();
        ((OBLabel)dfcEditor).setBorderStyle(0);
        cpcDropDown = (CalPanelDropDown)getDropComponent();
    }

    public String getData()
    {
        return ((MaskEdit)dfcEditor).getData();
    }

    /**
     * Builds the Calendar from the raw data under the current mask, or returns null when the field
     * is not completely filled in.
     */
    public Calendar getDate()
    {
        Calendar calendar = Calendar.getInstance();
        String data = ((MaskEdit)dfcEditor).getData();
        // The raw data holds no separator characters, and every recognized mask has exactly two,
        // so complete data is two characters shorter than the mask: "##/##/##" needs six
        // characters and "##-???-####" needs nine.
        if(data.length() + 2 != ((DateField)dfcEditor).getMask().length())
            return null;
        // non-zero when the mask carries a three-letter month name
        int hasMonthName = 0;
        String monthName = new String();
        int month;
        int day;
        int year;
        // Month comes first and is made zero-based for Calendar: raw "031524" gives month 2
        // (March), day 15, short year 24.
        if(((DateField)dfcEditor).getMask().equals("##/##/##"))
        {
            month = Integer.parseInt(data.substring(0, 2)) - 1;
            day = Integer.parseInt(data.substring(2, 4));
            int shortYear = Integer.parseInt(data.substring(4));
            // Pivot rule: with century 19 and pivot year 50, 24 is below 50 and becomes 2024,
            // while 75 becomes 1975.
            if(shortYear >= m_nRangeYear)
                year = shortYear + m_nRangeCentury * 100;
            else
                year = shortYear + (m_nRangeCentury + 1) * 100;
        } else
        if(((DateField)dfcEditor).getMask().equals("##/##/####"))
        {
            month = Integer.parseInt(data.substring(0, 2)) - 1;
            day = Integer.parseInt(data.substring(2, 4));
            year = Integer.parseInt(data.substring(4));
        } else
        if(((DateField)dfcEditor).getMask().equals("##-???-##"))
        {
            // Day, three-letter month name, year: raw "05Mar24" gives day 5, name "Mar" and year
            // 2024; the name is turned into a month index after the layout switch.
            monthName = data.substring(2, 5);
            hasMonthName = 1;
            month = 0;
            day = Integer.parseInt(data.substring(0, 2));
            int shortYear = Integer.parseInt(data.substring(5));
            if(shortYear >= m_nRangeYear)
                year = shortYear + m_nRangeCentury * 100;
            else
                year = shortYear + (m_nRangeCentury + 1) * 100;
        } else
        if(((DateField)dfcEditor).getMask().equals("##-???-####"))
        {
            monthName = data.substring(2, 5);
            hasMonthName = 1;
            month = 0;
            day = Integer.parseInt(data.substring(0, 2));
            year = Integer.parseInt(data.substring(5));
        } else
        if(((DateField)dfcEditor).getMask().equals("##.##.##"))
        {
            // Year comes first in this layout: raw "240315" gives year 2024, month 2 and day 15.
            int shortYear = Integer.parseInt(data.substring(0, 2));
            month = Integer.parseInt(data.substring(2, 4)) - 1;
            day = Integer.parseInt(data.substring(4));
            if(shortYear >= m_nRangeYear)
                year = shortYear + m_nRangeCentury * 100;
            else
                year = shortYear + (m_nRangeCentury + 1) * 100;
        } else
        if(((DateField)dfcEditor).getMask().equals("####/##/##"))
        {
            year = Integer.parseInt(data.substring(0, 4));
            month = Integer.parseInt(data.substring(4, 6)) - 1;
            day = Integer.parseInt(data.substring(6));
        } else
        {
            // A mask matching none of the layouts yields 1 January 2000.
            month = 0;
            day = 1;
            year = 2000;
        }
        // A name that matches none of the twelve leaves month at 0, so it reads as January.
        if(hasMonthName != 0 && monthName.length() != 0)
        {
            if(monthName.equals("Jan"))
                month = 0;
            if(monthName.equals("Feb"))
                month = 1;
            if(monthName.equals("Mar"))
                month = 2;
            if(monthName.equals("Apr"))
                month = 3;
            if(monthName.equals("May"))
                month = 4;
            if(monthName.equals("Jun"))
                month = 5;
            if(monthName.equals("Jul"))
                month = 6;
            if(monthName.equals("Aug"))
                month = 7;
            if(monthName.equals("Sep"))
                month = 8;
            if(monthName.equals("Oct"))
                month = 9;
            if(monthName.equals("Nov"))
                month = 10;
            if(monthName.equals("Dec"))
                month = 11;
        }
        // set(year, month, day) changes only those fields, so the time of day from getInstance
        // stays in the result; with Calendar's default lenient mode a day such as 30 in February
        // rolls into March.
        calendar.set(year, month, day);
        return calendar;
    }

    public String getDisplayString()
    {
        return ((MaskEdit)dfcEditor).getDisplayString();
    }

    public int getFirstDataPos()
    {
        return dfcEditor.getFirstDataPos();
    }

    public int getHAlign()
    {
        return ((OBLabel)dfcEditor).getHAlign();
    }

    public int getLastDataPos()
    {
        return dfcEditor.getLastDataPos();
    }

    /**
     * Joins the pivot back into one year: century 19 and pivot 50 give 1950.
     */
    public int getLowRange()
    {
        return m_nRangeCentury * 100 + m_nRangeYear;
    }

    public String getMask()
    {
        return ((DateField)dfcEditor).getMask();
    }

    public boolean getModified()
    {
        return ((Text)dfcEditor).getModified();
    }

    public int getSelectionEnd()
    {
        return ((Text)dfcEditor).getSelectionEnd();
    }

    public int getSelectionStart()
    {
        return ((Text)dfcEditor).getSelectionStart();
    }

    public boolean getShowSpinnerButtons()
    {
        return ((SmartEdit)dfcEditor).isShowButton();
    }

    // Converts between the masked edit data and the "month-day-year" form
    protected Object prepareData(Object obj, boolean toDashed)
    {
        // Null input gives null in both directions; toDashed true turns raw mask data into
        // "MM-DD-YYYY", false turns such a string back into raw data for the current mask.
        if(obj == null)
            return null;
        String s = (String)obj;
        if(toDashed)
        {
            // Empty raw data gives null rather than a dashed string.
            if(s.length() > 0)
            {
                String month = new String();
                String day = new String();
                String year = new String();
                // Any exception, such as data too short for the substrings or a non-numeric year,
                // makes the method return null: under "##/##/##" the raw "0315" fails at
                // substring(4, 6).
                try
                {
                    // Raw "031524" becomes month "03", day "15" and, through the pivot, year
                    // "2024", so the result is "03-15-2024".
                    if(((DateField)dfcEditor).getMask().equals("##/##/##"))
                    {
                        month = s.substring(0, 2);
                        day = s.substring(2, 4);
                        int shortYear = Integer.parseInt(s.substring(4, 6));
                        int fullYear;
                        if(shortYear >= m_nRangeYear)
                            fullYear = shortYear + m_nRangeCentury * 100;
                        else
                            fullYear = shortYear + (m_nRangeCentury + 1) * 100;
                        year = String.valueOf(fullYear);
                    } else
                    if(((DateField)dfcEditor).getMask().equals("##/##/####"))
                    {
                        month = s.substring(0, 2);
                        day = s.substring(2, 4);
                        year = s.substring(4, 8);
                    } else
                    if(((DateField)dfcEditor).getMask().equals("##-???-##"))
                    {
                        // Raw "05Mar24" becomes "03-05-2024"; a month name that matches none of
                        // the twelve leaves month empty, giving "-05-2024".
                        day = s.substring(0, 2);
                        int shortYear = Integer.parseInt(s.substring(5, 7));
                        int fullYear;
                        if(shortYear >= m_nRangeYear)
                            fullYear = shortYear + m_nRangeCentury * 100;
                        else
                            fullYear = shortYear + (m_nRangeCentury + 1) * 100;
                        year = String.valueOf(fullYear);
                        String monthName = s.substring(2, 5);
                        if(monthName.equals("Jan"))
                            month = "01";
                        if(monthName.equals("Feb"))
                            month = "02";
                        if(monthName.equals("Mar"))
                            month = "03";
                        if(monthName.equals("Apr"))
                            month = "04";
                        if(monthName.equals("May"))
                            month = "05";
                        if(monthName.equals("Jun"))
                            month = "06";
                        if(monthName.equals("Jul"))
                            month = "07";
                        if(monthName.equals("Aug"))
                            month = "08";
                        if(monthName.equals("Sep"))
                            month = "09";
                        if(monthName.equals("Oct"))
                            month = "10";
                        if(monthName.equals("Nov"))
                            month = "11";
                        if(monthName.equals("Dec"))
                            month = "12";
                    } else
                    if(((DateField)dfcEditor).getMask().equals("##-???-####"))
                    {
                        day = s.substring(0, 2);
                        year = s.substring(5, 9);
                        String monthName = s.substring(2, 5);
                        if(monthName.equals("Jan"))
                            month = "01";
                        if(monthName.equals("Feb"))
                            month = "02";
                        if(monthName.equals("Mar"))
                            month = "03";
                        if(monthName.equals("Apr"))
                            month = "04";
                        if(monthName.equals("May"))
                            month = "05";
                        if(monthName.equals("Jun"))
                            month = "06";
                        if(monthName.equals("Jul"))
                            month = "07";
                        if(monthName.equals("Aug"))
                            month = "08";
                        if(monthName.equals("Sep"))
                            month = "09";
                        if(monthName.equals("Oct"))
                            month = "10";
                        if(monthName.equals("Nov"))
                            month = "11";
                        if(monthName.equals("Dec"))
                            month = "12";
                    } else
                    if(((DateField)dfcEditor).getMask().equals("##.##.##"))
                    {
                        // Raw "240315" becomes "03-15-2024".
                        int shortYear = Integer.parseInt(s.substring(0, 2));
                        int fullYear;
                        if(shortYear >= m_nRangeYear)
                            fullYear = shortYear + m_nRangeCentury * 100;
                        else
                            fullYear = shortYear + (m_nRangeCentury + 1) * 100;
                        year = String.valueOf(fullYear);
                        month = s.substring(2, 4);
                        day = s.substring(4, 6);
                    } else
                    if(((DateField)dfcEditor).getMask().equals("####/##/##"))
                    {
                        year = s.substring(0, 4);
                        month = s.substring(4, 6);
                        day = s.substring(6, 8);
                    }
                }
                catch(Exception _ex)
                {
                    return null;
                }
                // Under an unrecognized mask all three parts stay empty and the result is "--".
                return new StringBuffer(String.valueOf(month)).append("-").append(day).append("-").append(year).toString();
            } else
            {
                return null;
            }
        } else
        {
            // Reverse direction: the string is split at its first two dashes, so "3-5-2024" yields
            // month "3", day "5" and year "2024"; the input must contain two dashes for the
            // substrings to succeed.
            String value = s;
            int pos = value.indexOf('-');
            int firstDash = pos;
            pos++;
            String monthPart = value.substring(0, firstDash);
            int secondDash = value.indexOf('-', pos);
            String dayPart = value.substring(pos, secondDash);
            secondDash++;
            String yearPart = value.substring(secondDash);
            String parts[] = {
                monthPart, dayPart, yearPart
            };
            String result = new String();
            String monthName = new String();
            // Month names match only unpadded numbers, so a leading zero is dropped first.
            if(parts[0].length() == 2 && parts[0].charAt(0) == '0')
                parts[0] = parts[0].substring(1);
            if(parts[0].equals("1"))
                monthName = "Jan";
            else
            if(parts[0].equals("2"))
                monthName = "Feb";
            else
            if(parts[0].equals("3"))
                monthName = "Mar";
            else
            if(parts[0].equals("4"))
                monthName = "Apr";
            else
            if(parts[0].equals("5"))
                monthName = "May";
            else
            if(parts[0].equals("6"))
                monthName = "Jun";
            else
            if(parts[0].equals("7"))
                monthName = "Jul";
            else
            if(parts[0].equals("8"))
                monthName = "Aug";
            else
            if(parts[0].equals("9"))
                monthName = "Sep";
            else
            if(parts[0].equals("10"))
                monthName = "Oct";
            else
            if(parts[0].equals("11"))
                monthName = "Nov";
            else
            if(parts[0].equals("12"))
                monthName = "Dec";
            // Month and day are padded to two digits only after the name lookup, which needs the
            // unpadded number.
            if(parts[0].length() == 1)
                parts[0] = new StringBuffer("0").append(parts[0]).toString();
            if(parts[1].length() == 1)
                parts[1] = new StringBuffer("0").append(parts[1]).toString();
            // The year part is taken to be four digits: the two-digit layouts keep only its last
            // two, so "3-5-2024" gives "030524" here, "05Mar24" for "##-???-##" and "240305" for
            // "##.##.##".
            if(((DateField)dfcEditor).getMask().equals("##/##/##"))
                result = new StringBuffer(String.valueOf(parts[0])).append(parts[1]).append(parts[2].substring(2)).toString();
            else
            if(((DateField)dfcEditor).getMask().equals("##/##/####"))
                result = new StringBuffer(String.valueOf(parts[0])).append(parts[1]).append(parts[2]).toString();
            else
            if(((DateField)dfcEditor).getMask().equals("##-???-##"))
                result = new StringBuffer(String.valueOf(parts[1])).append(monthName).append(parts[2].substring(2)).toString();
            else
            if(((DateField)dfcEditor).getMask().equals("##-???-####"))
                result = new StringBuffer(String.valueOf(parts[1])).append(monthName).append(parts[2]).toString();
            else
            if(((DateField)dfcEditor).getMask().equals("##.##.##"))
                result = new StringBuffer(String.valueOf(parts[2].substring(2))).append(parts[0]).append(parts[1]).toString();
            else
            if(((DateField)dfcEditor).getMask().equals("####/##/##"))
                result = new StringBuffer(String.valueOf(parts[2])).append(parts[0]).append(parts[1]).toString();
            // Under an unrecognized mask the result stays an empty string.
            return result;
        }
    }

    public void select(int start, int end)
    {
        ((MaskEdit)dfcEditor).select(start, end);
    }

    public void setData(String data)
    {
        ((MaskEdit)dfcEditor).setData(data);
    }

    public void setData(String data, boolean flag)
    {
        ((DateField)dfcEditor).setData(data, flag);
    }

    /**
     * Calendar.MONTH counts from zero, hence the added one.
     */
    public void setDate(Calendar calendar)
    {
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        if(month.length() == 1)
            month = new StringBuffer("0").append(month).toString();
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if(day.length() == 1)
            day = new StringBuffer("0").append(day).toString();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String monthName = new String();
        String data = new String();
        // The name is chosen from the already padded two-digit month, so "03" maps to "Mar".
        if(month.equals("01"))
            monthName = "Jan";
        else
        if(month.equals("02"))
            monthName = "Feb";
        else
        if(month.equals("03"))
            monthName = "Mar";
        else
        if(month.equals("04"))
            monthName = "Apr";
        else
        if(month.equals("05"))
            monthName = "May";
        else
        if(month.equals("06"))
            monthName = "Jun";
        else
        if(month.equals("07"))
            monthName = "Jul";
        else
        if(month.equals("08"))
            monthName = "Aug";
        else
        if(month.equals("09"))
            monthName = "Sep";
        else
        if(month.equals("10"))
            monthName = "Oct";
        else
        if(month.equals("11"))
            monthName = "Nov";
        else
        if(month.equals("12"))
            monthName = "Dec";
        // Builds raw data in the order the mask shows, with year.substring(2) keeping the last two
        // year digits: 15 March 2024 becomes "031524", "15Mar24" or "240315"; an unrecognized mask
        // returns early and leaves the editor unchanged.
        if(((DateField)dfcEditor).getMask().equals("##/##/##"))
            data = new StringBuffer(String.valueOf(month)).append(day).append(year.substring(2)).toString();
        else
        if(((DateField)dfcEditor).getMask().equals("##/##/####"))
            data = new StringBuffer(String.valueOf(month)).append(day).append(year).toString();
        else
        if(((DateField)dfcEditor).getMask().equals("##-???-##"))
            data = new StringBuffer(String.valueOf(day)).append(monthName).append(year.substring(2)).toString();
        else
        if(((DateField)dfcEditor).getMask().equals("##-???-####"))
            data = new StringBuffer(String.valueOf(day)).append(monthName).append(year).toString();
        else
        if(((DateField)dfcEditor).getMask().equals("##.##.##"))
            data = new StringBuffer(String.valueOf(year.substring(2))).append(month).append(day).toString();
        else
        if(((DateField)dfcEditor).getMask().equals("####/##/##"))
            data = new StringBuffer(String.valueOf(year)).append(month).append(day).toString();
        else
            return;
        ((MaskEdit)dfcEditor).setData(data);
    }

    public void setDateToNow()
    {
        Calendar calendar = Calendar.getInstance();
        // Sets the time to the current moment and hands the Calendar to setDate, which writes it
        // in the current mask's layout.
        calendar.setTime(new Date(System.currentTimeMillis()));
        setDate(calendar);
    }

    public void setHAlign(int align)
    {
        ((Text)dfcEditor).setHAlign(align);
    }

    /**
     * Splits the decimal digits: the last two become the pivot year and the rest the century, so
     * 1950 gives 19 and 50, and 2030 gives 20 and 30.
     */
    public void setLowRange(int lowRange)
    {
        String str = String.valueOf(lowRange);
        // A value below 100 leaves an empty century part here, which Integer.parseInt rejects with
        // NumberFormatException.
        m_nRangeCentury = Integer.parseInt(str.substring(0, str.length() - 2));
        m_nRangeYear = Integer.parseInt(str.substring(str.length() - 2));
    }

    public void setMask(String mask)
    {
        ((DateField)dfcEditor).setMask(mask);
    }

    public void setModified(boolean modified)
    {
        ((Text)dfcEditor).setModified(modified);
    }

    public void setShowSpinnerButtons(boolean show)
    {
        ((SmartEdit)dfcEditor).setShowButton(show);
    }
}
