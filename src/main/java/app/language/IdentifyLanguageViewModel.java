/*
 * Identifies the language of a piece of text with Firebase ML and hands the result to the caller's
 * SingleLiveEvent. identifyLanguage starts an identification task and attaches two listeners, both
 * run on the main thread. The success listener sets the signal and records a LANGUAGE_IDENTIFIED
 * analytics event. The failure listener only logs, so the signal stays unset when identification
 * fails.
 */
package app.language;

import android.os.Bundle;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.language2.Language;
import app.util.SingleLiveEvent;
import app.logging.Logger;

import app.theme.AppUtilsKt;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;
import com.google.firebase.ml.naturallanguage.languageid.IdentifiedLanguage;

import java.util.List;
import java.util.concurrent.Executor;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class IdentifyLanguageViewModel extends ViewModel {

  public final void identifyLanguage(String text,
      SingleLiveEvent<Language> onLanguageIdentifiedSignal) {
    Intrinsics.checkNotNullParameter(text, "text");
    Intrinsics.checkNotNullParameter(onLanguageIdentifiedSignal, "onLanguageIdentifiedSignal");
    FirebaseNaturalLanguage naturalLanguage = FirebaseNaturalLanguage.getInstance();
    Intrinsics.checkNotNullExpressionValue(naturalLanguage, "FirebaseNaturalLanguage.getInstance()");
    FirebaseLanguageIdentification languageIdentification = naturalLanguage.getLanguageIdentification();
    Intrinsics.checkNotNullExpressionValue(languageIdentification, "FirebaseNaturalLanguage.…().languageIdentification");
    // the identification runs as a task on the ML task manager
    Task<List<IdentifiedLanguage>> task = languageIdentification.identifyPossibleLanguages(text);
    LanguageSuccessListener<List<IdentifiedLanguage>> listener = new LanguageSuccessListener<>(
        onLanguageIdentifiedSignal);
    Executor mainExecutor = TaskExecutors.MAIN_THREAD;
    // Running the listener on the main thread means signal.setValue is called from the main
    // thread.
    task.addOnSuccessListener(mainExecutor, listener);
    // A single shared failure listener is used for every call because it holds no state.
    task.addOnFailureListener(mainExecutor, LanguageFailureListener.INSTANCE);
  }

  public static final class LanguageFailureListener implements OnFailureListener {

    public static final LanguageFailureListener INSTANCE = new LanguageFailureListener();

    public LanguageFailureListener() {
    }

    @Override
    public final void onFailure(Exception it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // String.valueOf turns a null exception message into the text "null" instead of passing null
      // to the logger.
      Logger.logDebug("IdentifyLanguageViewModel", String.valueOf(it.getMessage()));
    }
  }

  /**
   * Transfer language api call result to the signal
   */
  public static final class LanguageSuccessListener<TResult> implements OnSuccessListener<List<IdentifiedLanguage>> {

    /**
     * The caller's signal, which receives one Language for each successful identification.
     */
    public final SingleLiveEvent<Language> signal;

    public LanguageSuccessListener(SingleLiveEvent<Language> signal) {
      this.signal = signal;
    }

    // When we received language detection result
    @Override
    public void onSuccess(List<IdentifiedLanguage> result) {
      List<IdentifiedLanguage> identifiedLanguages = (List<IdentifiedLanguage>) result;
      // With no candidates, the ISO code "und" is sent, so observers still get a value.
      if (identifiedLanguages.size() == 0) {

        Language noLanguage = Language.fromIsoCode("und");
        signal.setValue(noLanguage);
        Logger.logDebug("IdentifyLanguageViewModel", "Can't identify language.");
      } else {
        // Only the first candidate's code is used; any other candidates in the list are ignored.
        String language = identifiedLanguages.get(0).getLanguageCode();
        Intrinsics.checkNotNullExpressionValue(language, "identifiedLanguages[0].languageCode");

        IdentifiedLanguage identifiedLanguage = identifiedLanguages.get(0);
        Intrinsics.checkNotNullExpressionValue(identifiedLanguage, "identifiedLanguages[0]");

        // store language in SingleLiveEvent
        Language iso = Language.fromIsoCode(language);
        signal.setValue(iso);

        // record language as an analytics event
        Bundle bundle = new Bundle();
        bundle.putString("language", language);
        AnalyticsEvent event = AnalyticsEvent.LANGUAGE_IDENTIFIED;
        // These are the same keys that Analytics.logEvent adds, so this event carries the same
        // fields as events sent through that class.
        bundle.putString("version_code", "165"); bundle.putString("version_name", "1.2.45");
        bundle.putString("event_datetime", AppUtilsKt.getFormattedCurrentDate()); bundle.putString("event_timestamp", AppUtilsKt.getFormattedCurrentTimestamp());
        bundle.putString("tali_id", Analytics.taliId);
        bundle.putString("android_id", Analytics.androidId);
        // The log line is written even when no Firebase instance is set.
        Logger.logInfo("EventLog", "Sending Event " + event + ": " + bundle);
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        // The event is sent only after Analytics.firebaseAnalytics has been assigned.
        if (firebaseAnalytics != null) {
          // This is the same name as AnalyticsEvent.LANGUAGE_IDENTIFIED.eventName.
          firebaseAnalytics.logEvent("language_identified", bundle);
        }
      }
    }
  }
}
