/*
 * Masked edit field for a date, "##/##/##" (month, day, two-digit year) until another mask is
 * set. The combo box calendar reads and writes it in the masks it knows.
 */
package ob.mask;

public class DateField extends MaskEdit {

    public DateField() {
        super();
        setMask("##/##/##");
    }
}
