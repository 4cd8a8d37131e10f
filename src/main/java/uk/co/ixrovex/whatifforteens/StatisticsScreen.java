/*
 * Shows what share of votes a question got for yes and for no, read from a Firestore document at
 * questions/language/<language>/<questionNumber>. onCreate reads the language and question number
 * extras, builds a one-stream sound pool, starts the banner and interstitial ads and resolves the
 * document reference. onStart then fetches the vote counts and wires up the skip button. Each skip
 * plays a sound and increments a read-question counter kept in shared preferences. When the
 * counter lands on a multiple of five and an interstitial is loaded, the ad is shown and its close
 * handler opens QuestionScreen; otherwise QuestionScreen opens at once.
 */
package uk.co.ixrovex.whatifforteens;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class StatisticsScreen extends Activity {
    private String language;
    private Integer questionNumber;
    private InterstitialAd interstitialAd;
    private DocumentReference questionDocument;
    private Button yesButton;
    private Button noButton;
    private Button skipButton;
    private SoundPool soundPool;
    private int soundId;

    private void loadPercentages() {
        questionDocument.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    int yesVotes = documentSnapshot.getLong("yes").intValue();
                    int noVotes = documentSnapshot.getLong("no").intValue();
                    // The total is a float so the divisions below are not integer divisions; with
                    // 3 yes and 1 no votes the total is 4.0, giving 75.0 and 25.0.
                    float totalVotes = yesVotes + noVotes;
                    float yesPercentage = (yesVotes / totalVotes) * 100;
                    float noPercentage = (noVotes / totalVotes) * 100;

                    yesButton.setText(getString(R.string.s_s_percentage_yes, yesPercentage));
                    noButton.setText(getString(R.string.s_s_percentage_no, noPercentage));
                }
            }
        });
    }

    private void showAdOrNextScreen(Integer readQuestions) {
        // With the stored counter at 10, 10 % 5 is 0, so a loaded ad is shown and the next screen
        // waits for onAdClosed. An ad that has not loaded yet never blocks moving on.
        if (readQuestions % 5 == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openQuestionScreen();
        }
    }

    private void openQuestionScreen() {
        Intent intent = new Intent(getApplicationContext(), QuestionScreen.class);
        intent.putExtra("language", language);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Finishing first keeps this screen off the back stack. The no-animation flag and
        // overridePendingTransition(0, 0) together suppress the transition in both directions.
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Obtain passed extras
        Bundle extras = getIntent().getExtras();

        if (null != extras) {
            language = extras.getString("language");
            // getInt yields 0 when the key is absent. If there are no extras at all, both fields
            // stay null and flow into the document path built below.
            questionNumber = extras.getInt("questionNumber");
        }

        yesButton = findViewById(R.id.mYesPercentageText);
        noButton = findViewById(R.id.mNoPercentageText);
        skipButton = findViewById(R.id.mSkipQuestionBtn);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        // load works asynchronously and returns an id at once, and the skip handler plays that id
        // later.
        soundId = soundPool.load(this, R.raw.bop_effect, 1);

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_sdk));

        // Banner
        AdView mAdView = findViewById(R.id.statisticsBannerAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Load Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_question_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad both moves on and requests a fresh ad, so a later fifth skip can show one
        // again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Open the next screen and load a new ad
                openQuestionScreen();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Get stored number of read questions
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("whatIfForKidsStorage", MODE_PRIVATE);
        Integer numberOfReadQuestions = prefs.getInt("ReadQuestionNumber", 0);

        // A first run seeds the counter at 1, so the first skip stores 2 and the fourth skip
        // reaches 5.
        if (numberOfReadQuestions == 0) {
            prefs.edit().putInt("ReadQuestionNumber", 1).apply();
        }

        // Get reference to this question in database
        FirebaseFirestore database = FirebaseFirestore.getInstance();
        // For language "en" and question 7 the path is questions/language/en/7.
        String document = "questions/language/" + language + "/" + questionNumber;
        questionDocument = database.document(document);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fetch runs on every start, so returning to this activity shows fresh counts.
        loadPercentages();

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays at full left and right volume, with priority 0, no loop and normal rate.
                soundPool.play(soundId, 1, 1, 0, 0, 1);

                // Increment and store the number of read questions
                SharedPreferences prefs = getApplicationContext()
                        .getSharedPreferences("whatIfForKidsStorage", MODE_PRIVATE);

                Integer numberOfReadQuestions = prefs.getInt("ReadQuestionNumber", 0);
                numberOfReadQuestions++;
                prefs.edit().putInt("ReadQuestionNumber", numberOfReadQuestions).apply();
                // apply updates the in-memory preferences immediately, so reading the value back
                // returns the incremented count even before it reaches disk.
                numberOfReadQuestions = prefs.getInt("ReadQuestionNumber", 0);
                showAdOrNextScreen(numberOfReadQuestions);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The sound pool is released here because it is created in onCreate and lives for the
        // whole activity.
        soundPool.release();
        super.onDestroy();
    }
}
