/*
 * An Activity with no members, so it adds nothing to Activity.
 */
package uk.co.ixrovex.whatifforteens;

import android.app.Activity;

public class QuestionScreen extends Activity {
}
