package app.language;

import android.os.Bundle;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.language2.Language;
import app.util.SingleLiveEvent;
import app.logging.Logger;

import c.h.b.b.h.k.j2;
import c.h.b.b.h.k.n2;
import c.h.b.b.h.k.o2;
import c.h.b.b.o.g;
import c.h.b.b.o.j0;
import c.h.b.b.o.l;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ml.naturallanguage.languageid.IdentifiedLanguage;

import java.util.List;
import java.util.concurrent.Executor;

import s.o.h0;

import x.r.c.j;

/**
 * Runs language identification on a text and posts the result to a signal the caller passes in.
 */
public final class IdentifyLanguageViewModel extends h0 {

  public final void identifyLanguage(String text,
      SingleLiveEvent<Language> onLanguageIdentifiedSignal) {
    j.e(text, "text");
    j.e(onLanguageIdentifiedSignal, "onLanguageIdentifiedSignal");
    c.h.d.z.b.a naturalLanguage = c.h.d.z.b.a.a();
    j.d(naturalLanguage, "FirebaseNaturalLanguage.getInstance()");
    c.h.d.z.b.b.a languageIdentification = naturalLanguage.b.get().b(c.h.d.z.b.b.b.b);
    j.d(languageIdentification, "FirebaseNaturalLanguage.…().languageIdentification");
    // the identification runs as a task on the ML task manager
    c.e.f_2.i(text, "Text can not be null");
    // The shared flag is cleared atomically, so only one call per process ever sees firstCall as
    // true.
    boolean firstCall = c.h.d.z.b.b.a.n.getAndSet(false);
    o2 taskManager = languageIdentification.k_2;
    c.h.d.z.b.b.a.b modelResource = languageIdentification.j;
    c.h.d.z.b.b.c_2 operation = new c.h.d.z.b.b.c_2(languageIdentification, text, firstCall);
    c.h.b.b.o.j task;
    // The model resource is registered and the task submitted together under the task manager's
    // lock.
    synchronized (taskManager) {
      c.e.f_2.i(operation, "Operation can not be null");
      c.e.f_2.i(modelResource, "Model resource can not be null");
      o2.b.b("MLTaskManager", "Execute task");
      taskManager.a.a(modelResource);
      task = j2.b().a(new n2(taskManager, modelResource, operation));
    }
    LanguageSuccessListener<List<IdentifiedLanguage>> listener = new LanguageSuccessListener<>(
        onLanguageIdentifiedSignal);
    j0 taskImpl = (j0) task;
    Executor mainExecutor = l.a;
    // A failure only logs, so the signal gets no value and its observers are not told.
    taskImpl.i(mainExecutor, listener);
    taskImpl.g(mainExecutor, LanguageFailureListener.INSTANCE);
  }

  /**
   * Logs the failure message; String.valueOf turns a null message into "null" instead of throwing.
   */
  public static final class LanguageFailureListener implements c.h.b.b.o.f_2 {

    public static final LanguageFailureListener INSTANCE = new LanguageFailureListener();

    public LanguageFailureListener() {
    }

    @Override
    public final void e(Exception it) {
      j.e(it, "it");
      Logger.logDebug("IdentifyLanguageViewModel", String.valueOf(it.getMessage()));
    }
  }

  /**
   * Transfer language api call result to the signal
   */
  public static final class LanguageSuccessListener<TResult> implements g {

    public final SingleLiveEvent<Language> signal;

    public LanguageSuccessListener(SingleLiveEvent<Language> signal) {
      this.signal = signal;
    }

    // When we received language detection result
    @Override
    public void b(Object result) {
      List<IdentifiedLanguage> identifiedLanguages = (List<IdentifiedLanguage>) result;
      // An empty result still posts a value, the "und" language, so observers always hear back on
      // success.
      if (identifiedLanguages.size() == 0) {

        Language noLanguage = Language.fromIsoCode("und");
        signal.setValue(noLanguage);
        Logger.logDebug("IdentifyLanguageViewModel", "Can't identify language.");
      } else {
        // Only the first entry of the list is used; any other candidates are ignored.
        String language = identifiedLanguages.get(0).a;
        j.d(language, "identifiedLanguages[0].languageCode");

        IdentifiedLanguage identifiedLanguage = identifiedLanguages.get(0);
        j.d(identifiedLanguage, "identifiedLanguages[0]");

        // store language in SingleLiveEvent
        Language iso = Language.fromIsoCode(language);
        signal.setValue(iso);

        // record language as an analytics event
        Bundle bundle = new Bundle();
        bundle.putString("language", language);
        AnalyticsEvent event = AnalyticsEvent.LANGUAGE_IDENTIFIED;
        c.d.b.a.a.B(event, "event", bundle, "bundle", 165, "version_code", "version_name", "1.2.45",
            "event_datetime", "event_timestamp");
        // The ids come from the static Analytics fields and are sent empty if they were never set.
        bundle.putString("tali_id", Analytics.taliId);
        c.d.b.a.a.E(c.d.b.a.a.v(bundle, "android_id", Analytics.androidId, "Sending Event ", event),
            ": ", bundle, "EventLog");
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        // With no FirebaseAnalytics instance the event is dropped, but the signal above has
        // already been set.
        if (firebaseAnalytics != null) {
          firebaseAnalytics.a.e(null, "language_identified", bundle, false, true, null);
        }
      }
    }
  }
}
