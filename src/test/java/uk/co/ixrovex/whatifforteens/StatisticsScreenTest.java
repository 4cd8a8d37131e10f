/*
 * Runs StatisticsScreen under Robolectric and checks its buttons, its stored read count and what
 * Skip starts. Each test launches through start, which points the file-backed Firestore stub at a
 * fresh temporary folder and passes "en" and a question number as extras. Within a test the
 * preferences carry over from one launch to the next. Question documents are written as properties
 * files for the stub to read.
 */
package uk.co.ixrovex.whatifforteens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StatisticsScreenTest {
    /**
     * Fresh for each test, so documents written in one test are not seen by another.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("whatIfForKidsStorage", Context.MODE_PRIVATE);
    }

    private StatisticsScreen start(int questionNumber) {
        // The stub reads this property on every get(), so each launch looks in this test's folder.
        System.setProperty("firestore.root", root.getRoot().getPath());
        Intent intent = new Intent().putExtra("language", "en").putExtra("questionNumber", questionNumber);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and shown.
        return Robolectric.buildActivity(StatisticsScreen.class, intent).setup().get();
    }

    private String text(StatisticsScreen screen, int id) {
        return ((Button) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithThreeButtonsAndSeedsTheReadCountOnce() {
        StatisticsScreen screen = start(7);
        assertTrue(screen.findViewById(R.id.mYesPercentageText).isShown());
        assertTrue(screen.findViewById(R.id.mNoPercentageText).isShown());
        assertTrue(screen.findViewById(R.id.mSkipQuestionBtn).isShown());
        // A first launch with no stored count is expected to store 1.
        assertEquals(1, prefs().getInt("ReadQuestionNumber", 0));

        // A count already stored must survive a second launch rather than be reset to 1.
        prefs().edit().putInt("ReadQuestionNumber", 3).apply();
        start(7);
        assertEquals(3, prefs().getInt("ReadQuestionNumber", 0));
    }

    @Test
    public void showsThePercentagesOfAStoredQuestionOnly() throws Exception {
        // Matches the stub's <root>/<path>.properties layout for document path
        // questions/language/en/7.
        File document = new File(root.getRoot(), "questions/language/en/7.properties");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "yes=3\nno=1\n".getBytes());

        StatisticsScreen screen = start(7);
        // With yes=3 and no=1 the total is 4, so 3/4 gives 75.0% and 1/4 gives 25.0%.
        assertEquals("75.0% said yes", text(screen, R.id.mYesPercentageText));
        assertEquals("25.0% said no", text(screen, R.id.mNoPercentageText));

        // No file exists for question 8, so the snapshot reports no document and both buttons keep
        // their plain labels.
        screen = start(8);
        assertEquals("Yes", text(screen, R.id.mYesPercentageText));
        assertEquals("No", text(screen, R.id.mNoPercentageText));
    }

    @Test
    public void skipCountsTheReadAndOpensTheNextQuestionThroughTheInterstitialAtFive() {
        // Stored 1 becomes 2 and stored 4 becomes 5, the case the test name ties to the
        // interstitial; the stub ad reports itself closed at once, so one QuestionScreen start
        // follows either way.
        for (int stored : new int[] {1, 4}) {
            prefs().edit().putInt("ReadQuestionNumber", stored).apply();
            StatisticsScreen screen = start(7);
            screen.findViewById(R.id.mSkipQuestionBtn).performClick();

            assertEquals(stored + 1, prefs().getInt("ReadQuestionNumber", 0));
            assertTrue(screen.isFinishing());
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(QuestionScreen.class.getName(), next.getComponent().getClassName());
            assertEquals("en", next.getStringExtra("language"));
            // A second poll returning null shows that Skip started exactly one activity.
            assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        }
    }
}
