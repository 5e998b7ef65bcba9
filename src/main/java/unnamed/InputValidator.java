/*
 * Validates form input. It offers a blank check that also shows an error message, plus length and
 * digit-pattern checks for passwords, mobile numbers and usernames. Each check returns a boolean
 * and keeps no state.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

public class InputValidator {
    /**
     * Returns true when the value is blank, after showing errorMessage as an error on the
     * activity, so callers can stop on true.
     */
    public static boolean showIfBlank(Activity activity, String str, String errorMessage) {
        boolean ret;
        if (isBlank(str)) {
            DialogUtil.showError(activity, errorMessage);
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public static boolean isPasswordLengthValid(CharSequence password) {
        // Both bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail.
        return password.length() >= 6 && password.length() <= 20;
    }

    /**
     * A mobile number without its area code: 6 to 15 digits.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{6,15}");
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank because the value is trimmed before the empty
        // test.
        return str == null || TextUtils.isEmpty(str.trim());
    }

    public static boolean isUsernameLengthValid(String str) {
        // Accepts 5 to 18 characters inclusive, and unlike isBlank, spaces count toward the
        // length.
        return !TextUtils.isEmpty(str) && str.length() >= 5 && str.length() <= 18;
    }
}
