package app.spellcheck.task;

import android.app.Application;

import app.util.SingleLiveEvent;

import java.util.List;

import s.o.w_2;

import support.StringOutlines;

import x.r.c.j;

/**
 * Holds the loading flag and the suggestions event. Each suggestions value is built from the
 * suggestion list and the analyzed text (see SpellCheckCallback).
 */
public final class SpellCheckViewModel extends s.o.a {
    public final Application app;
    public final w_2<Boolean> loading;
    public final SingleLiveEvent<x.f_2<List<Suggestion>, String>> suggestions;

    /**
     * One flagged word: the original text, its first correction, that correction's score, and the
     * token offset.
     */
    public static final class Suggestion {
        public final String correct;
        public final int offset;
        public final float score;
        public final String wrong;

        /**
         * The argument order is wrong, correct, score, offset. This differs from the field order,
         * so callers must not rely on declaration order.
         */
        public Suggestion(String str, String str2, float f, int i) {
            j.e(str, "wrong");
            j.e(str2, "correct");
            this.wrong = str;
            this.correct = str2;
            this.score = f;
            this.offset = i;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Suggestion) {
                    Suggestion suggestion = (Suggestion) obj;
                    // Float.compare is used, so two NaN scores are equal while 0.0f and -0.0f are
                    // not.
                    if (j.a(this.wrong, suggestion.wrong) && j.a(this.correct, suggestion.correct) && Float.compare(this.score, suggestion.score) == 0 && this.offset == suggestion.offset) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.wrong;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.correct;
            if (str2 != null) {
                i = str2.hashCode();
            }
            // Built from wrong, correct, score bits and offset in that order, each step times 31.
            // Null strings count as 0.
            return ((Float.floatToIntBits(this.score) + ((hashCode + i) * 31)) * 31) + this.offset;
        }

        @Override
        public String toString() {
            StringBuilder w = StringOutlines.newBuilder("Suggestion(wrong=");
            w.append(this.wrong);
            w.append(", correct=");
            w.append(this.correct);
            w.append(", score=");
            w.append(this.score);
            w.append(", offset=");
            return StringOutlines.appendIntAndBuild(w, this.offset, ")");
        }
    }

    public SpellCheckViewModel(Application application) {
        super(application);
        j.e(application, "context");
        this.app = application;
        this.loading = new w_2<>();
        this.suggestions = new SingleLiveEvent<>();
    }
}
