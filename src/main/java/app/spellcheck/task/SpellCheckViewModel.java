/*
 * Holds the spell-check results shared between the request code and the entry screen: a loading
 * flag, and a one-shot event that carries the latest suggestion list together with the text it was
 * computed for. Suggestion is a value type for one flagged word: the word, its replacement, the
 * service's score and the word's offset.
 */
package app.spellcheck.task;

import android.app.Application;

import app.util.SingleLiveEvent;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class SpellCheckViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Application app;
    public final MutableLiveData<Boolean> loading;
    public final SingleLiveEvent<kotlin.Pair<List<Suggestion>, String>> suggestions;

    public static final class Suggestion {
        public final String correct;
        public final int offset;
        public final float score;
        public final String wrong;

        /**
         * The arguments are the wrong word, the correct word, the score and the offset, in that
         * order. A null word throws at once.
         */
        public Suggestion(String str, String str2, float f, int i) {
            Intrinsics.checkNotNullParameter(str, "wrong");
            Intrinsics.checkNotNullParameter(str2, "correct");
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
                    // Float.compare is used for the score, so two NaN scores count as equal while
                    // 0.0 and -0.0 do not.
                    if (Intrinsics.areEqual(this.wrong, suggestion.wrong) && Intrinsics.areEqual(this.correct, suggestion.correct) && Float.compare(this.score, suggestion.score) == 0 && this.offset == suggestion.offset) {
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
            // The fields are combined as ((h(wrong)*31 + h(correct))*31 + bits(score))*31 +
            // offset. floatToIntBits treats NaN and signed zeros the same way Float.compare does,
            // which keeps equal suggestions at equal hashes.
            return ((Float.floatToIntBits(this.score) + ((hashCode + i) * 31)) * 31) + this.offset;
        }

        @Override
        public String toString() {
            StringBuilder w = new StringBuilder("Suggestion(wrong=");
            w.append(this.wrong);
            w.append(", correct=");
            w.append(this.correct);
            w.append(", score=");
            w.append(this.score);
            w.append(", offset=");
            return w.append(this.offset).append(")").toString();
        }
    }

    public SpellCheckViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "context");
        this.app = application;
        this.loading = new MutableLiveData<>();
        this.suggestions = new SingleLiveEvent<>();
    }
}
