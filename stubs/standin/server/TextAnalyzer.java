/*
 * Stand-in for the text analysis of the app's web service, which can't be had: finds the highlights
 * (AnnotationType kinds), entities (EntityType kinds) and sentiment of a text, and checks its spelling
 * against a word list. Used by StandInServer.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.server.StandInServer.map;

final class TextAnalyzer {
    private TextAnalyzer() {
    }

    static final class Match {
        final int start;
        final int end;
        final String type;   // AnnotationType name, null for what only the entities hold
        final String kind;   // "kind" feature of addresses
        final String entity; // EntityType name, null for what is no entity
        final String name;

        Match(int start, int end, String type, String kind, String entity, String name) {
            this.start = start;
            this.end = end;
            this.type = type;
            this.kind = kind;
            this.entity = entity;
            this.name = name;
        }
    }

    private static final String MONTH = "(?:Jan(?:uary)?|Feb(?:ruary)?|Mar(?:ch)?|Apr(?:il)?|May|June?|July?|Aug(?:ust)?"
            + "|Sep(?:t(?:ember)?)?|Oct(?:ober)?|Nov(?:ember)?|Dec(?:ember)?)";
    private static final String NAME = "[A-Z][\\p{L}'&-]*";

    // In order of precedence: a later rule takes no character that an earlier one took.
    private static final Object[][] RULES = {
        {"[\\w.+-]+@[\\w-]+(?:\\.[\\w-]+)+", "Email", null, null},
        {"(?:https?://|www\\.)[^\\s<>\"]*[^\\s<>\".,;:!?)']", "Address", "url", null},
        {"\\b(?:\\d{4}-\\d{1,2}-\\d{1,2}|\\d{1,2}[/.-]\\d{1,2}[/.-]\\d{2,4}|" + MONTH + "\\.?\\s+\\d{1,2}(?:st|nd|rd|th)?(?:,?\\s+\\d{4})?"
                + "|\\d{1,2}(?:st|nd|rd|th)?\\s+(?:of\\s+)?" + MONTH + "\\b\\.?(?:,?\\s+\\d{4})?)\\b", "Date", null, "DATE"},
        {"[$€£¥]\\s?\\d[\\d,]*(?:\\.\\d+)?|\\b\\d[\\d,]*(?:\\.\\d+)?\\s?(?:USD|EUR|GBP|dollars?|euros?|pounds?)\\b", "Money", null, "PRICE"},
        {"(?<![\\w+])\\+?\\(?\\d[\\d ().-]{5,}\\d(?!\\w)", "Phone", null, "PHONE_NUMBER"},
        {"\\b\\d{1,5}\\s+(?:" + NAME + "\\s+){1,4}(?:(?:Street|Avenue|Road|Boulevard|Lane|Drive|Way|Court|Place|Square)\\b|(?:St|Ave|Rd|Blvd|Ln|Dr|Ct|Pl|Sq)\\b\\.?)",
                "WhoAddress", "street", "ADDRESS"},
        {"\\b(?:Mr|Mrs|Ms|Miss|Dr|Prof|Sir)\\.?\\s+" + NAME + "(?:\\s+" + NAME + ")?", "Person", null, "PERSON"},
        {"(?<![\\w.,])\\d+(?:[.,]\\d+)*(?!\\w)", null, null, "NUMBER"},
        {"\\b" + NAME + "(?:\\s+(?:of\\s+|the\\s+|de\\s+)?" + NAME + ")*", null, null, "PROPER"},
    };
    private static final Pattern[] PATTERNS = new Pattern[RULES.length];

    static {
        for (int i = 0; i < RULES.length; i++) PATTERNS[i] = Pattern.compile((String) RULES[i][0]);
    }

    private static final Set<String> FUNCTION_WORDS = new HashSet<>(Arrays.asList("The", "A", "An", "In", "On", "At",
            "This", "That", "These", "Those", "It", "He", "She", "We", "They", "I", "You", "But", "And", "Or", "If", "When",
            "My", "Our", "Your", "His", "Her", "Their", "Its", "To", "From", "For", "With", "As", "Of", "So", "Then"));
    private static final Pattern ORGANIZATION = Pattern.compile("\\b(?:Inc|Corp|Corporation|Ltd|LLC|Company|Co|University|Bank"
            + "|Group|Institute|Association|Foundation|Agency|Ministry|Council|Club)\\.?$");
    private static final Pattern PLACE_BEFORE = Pattern.compile("(?i)\\b(?:in|at|from|to|near|into|visit(?:ed)?)\\s+$");
    private static final Pattern SPEECH_AFTER = Pattern.compile("^\\s+(?:said|says|told|wrote|asked)\\b");

    /** Matches of the text; with entities, also numbers and proper names (their entity type in entity). */
    static List<Match> find(String text, boolean entities) {
        boolean[] taken = new boolean[text.length()];
        List<Match> matches = new ArrayList<>();
        for (int r = 0; r < RULES.length; r++) {
            String type = (String) RULES[r][1];
            String entity = (String) RULES[r][3];
            if (type == null && !entities) continue;
            Matcher m = PATTERNS[r].matcher(text);
            next:
            while (m.find()) {
                int start = m.start();
                String found = m.group();
                for (int i = start; i < m.end(); i++) if (taken[i]) continue next;
                if (type != null && type.equals("Phone")) {
                    int digits = found.replaceAll("\\D", "").length();
                    if (digits < 7 || digits > 15) continue;
                }
                String name = found;
                if (type != null && type.equals("Person")) name = found.substring(found.indexOf(' ') + 1).trim();
                if ("PROPER".equals(entity)) {
                    // Leading function words are dropped; a lone word opening a sentence is no name.
                    String[] words = found.split("\\s+");
                    int skip = 0;
                    while (skip < words.length && FUNCTION_WORDS.contains(words[skip])) skip++;
                    if (skip == words.length) continue;
                    for (int i = 0; i < skip; i++) start = text.indexOf(words[i + 1], start + words[i].length());
                    name = text.substring(start, m.end());
                    String before = text.substring(0, start).trim();
                    if (words.length - skip == 1 && (before.isEmpty() || ".!?:\"".indexOf(before.charAt(before.length() - 1)) >= 0)) continue;
                    entity = ORGANIZATION.matcher(name).find() ? "ORGANIZATION"
                            : PLACE_BEFORE.matcher(text.substring(Math.max(0, start - 12), start)).find() ? "LOCATION"
                            : SPEECH_AFTER.matcher(text.substring(m.end(), Math.min(text.length(), m.end() + 10))).find() ? "PERSON" : "OTHER";
                }
                for (int i = start; i < m.end(); i++) taken[i] = true;
                matches.add(new Match(start, m.end(), type, (String) RULES[r][2], entity, name));
                entity = (String) RULES[r][3];
            }
        }
        matches.sort((a, b) -> a.start - b.start);
        return matches;
    }

    private static final List<String> NAMED = Arrays.asList("PERSON", "LOCATION", "ORGANIZATION", "OTHER");

    /** Entities of the text with their mentions; salience grows with mentions and an early first one, summing to 1. */
    static List<Object> entities(String text) {
        Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
        Map<String, Double> scores = new LinkedHashMap<>();
        double total = 0;
        for (Match m : find(text, true)) {
            if (m.entity == null) continue;
            String key = m.name.toLowerCase(Locale.ROOT);
            Map<String, Object> entity = byName.get(key);
            if (entity == null) {
                List<Object> metaData = new ArrayList<>();
                if (NAMED.contains(m.entity)) {
                    metaData.add(map("key", "wikipedia_url", "value", "https://en.wikipedia.org/wiki/" + m.name.replace(' ', '_')));
                }
                entity = map("name", m.name, "type", m.entity, "salience", 0f, "entityMentionList", new ArrayList<>(), "metaDataList", metaData);
                byName.put(key, entity);
            }
            ((List<Object>) entity.get("entityMentionList")).add(map("beginOffset", m.start, "content", text.substring(m.start, m.end)));
            double weight = (NAMED.contains(m.entity) ? 1.0 : 0.5) * (1.0 - 0.5 * m.start / (double) text.length());
            scores.merge(key, weight, Double::sum);
            total += weight;
        }
        for (Map.Entry<String, Map<String, Object>> e : byName.entrySet()) {
            e.getValue().put("salience", (float) (scores.get(e.getKey()) / total));
        }
        return new ArrayList<>(byName.values());
    }

    private static final Set<String> POSITIVE = new HashSet<>(Arrays.asList("good", "great", "excellent", "happy", "love",
            "loved", "like", "liked", "best", "better", "wonderful", "amazing", "nice", "pleased", "glad", "fantastic", "awesome",
            "beautiful", "perfect", "enjoy", "enjoyed", "success", "successful", "positive", "thank", "thanks", "delighted",
            "recommend", "helpful", "friendly", "brilliant", "win", "won", "benefit", "easy", "fast", "right", "well"));
    private static final Set<String> NEGATIVE = new HashSet<>(Arrays.asList("bad", "terrible", "awful", "sad", "hate",
            "hated", "worst", "worse", "poor", "horrible", "angry", "disappointed", "disappointing", "problem", "problems",
            "fail", "failed", "failure", "wrong", "ugly", "broken", "negative", "unhappy", "annoying", "slow", "difficult",
            "loss", "lost", "complaint", "refused", "error", "late", "never", "useless", "sorry"));
    private static final Set<String> NEGATORS = new HashSet<>(Arrays.asList("not", "no", "never", "without", "hardly", "nor"));

    /** Score from -1 to 1: positive minus negative words (a negator just before flips one), over their number plus one. */
    static float sentiment(String text) {
        String[] words = text.toLowerCase(Locale.ROOT).split("[^\\p{L}']+");
        int positive = 0;
        int negative = 0;
        for (int i = 0; i < words.length; i++) {
            int polarity = POSITIVE.contains(words[i]) ? 1 : NEGATIVE.contains(words[i]) ? -1 : 0;
            for (int j = Math.max(0, i - 2); j < i && polarity != 0; j++) {
                if (NEGATORS.contains(words[j]) || words[j].endsWith("n't")) polarity = -polarity;
            }
            if (polarity > 0) positive++;
            if (polarity < 0) negative++;
        }
        return (float) (positive - negative) / (positive + negative + 1);
    }

    private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)*");

    /** A spelling word list: words missing from it are flagged with the nearest words as suggestions. */
    static final class WordList {
        private final Set<String> known = new HashSet<>();
        private final List<String> candidates = new ArrayList<>();

        WordList(String[] lines) {
            for (String line : lines) {
                String word = line.trim();
                if (word.isEmpty()) continue;
                known.add(word.toLowerCase(Locale.ROOT));
                if (word.equals(word.toLowerCase(Locale.ROOT)) && word.chars().allMatch(Character::isLetter)) candidates.add(word);
            }
        }

        List<Object> check(String text) {
            List<Object> flagged = new ArrayList<>();
            Matcher m = WORD.matcher(text);
            while (m.find()) {
                String token = m.group();
                String lower = token.toLowerCase(Locale.ROOT);
                if (token.length() < 2 || known.contains(lower) || token.equals(token.toUpperCase(Locale.ROOT))
                        || lower.endsWith("'s") && known.contains(lower.substring(0, lower.length() - 2))) {
                    continue;
                }
                flagged.add(map("offset", m.start(), "token", token, "suggestions", suggest(token, lower)));
            }
            return flagged;
        }

        // Up to five words at most two edits away, nearest first, in the token's capitalisation.
        private List<Object> suggest(String token, String lower) {
            List<Object[]> near = new ArrayList<>();
            for (String word : candidates) {
                if (Math.abs(word.length() - lower.length()) > 2) continue;
                int d = distance(lower, word);
                if (d <= 2) near.add(new Object[] {d, word});
            }
            // Ties go first to a word the token only doubles a letter of ("havve" -> "have"), then alphabetically.
            String single = lower.replaceAll("(\\p{L})\\1", "$1");
            near.sort(Comparator.comparingInt((Object[] n) -> 2 * (Integer) n[0] - (single.equals(((String) n[1]).replaceAll("(\\p{L})\\1", "$1")) ? 1 : 0))
                    .thenComparing(n -> (String) n[1]));
            List<Object> suggestions = new ArrayList<>();
            for (Object[] n : near.subList(0, Math.min(5, near.size()))) {
                String word = (String) n[1];
                if (Character.isUpperCase(token.charAt(0))) word = word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
                float score = 1f - (Integer) n[0] / (float) Math.max(word.length(), lower.length());
                suggestions.add(map("suggestion", word, "score", score));
            }
            return suggestions;
        }

        // Edit distance counting insertions, deletions, substitutions and swaps of neighbours.
        private static int distance(String a, String b) {
            int[][] d = new int[a.length() + 1][b.length() + 1];
            for (int i = 0; i <= a.length(); i++) d[i][0] = i;
            for (int j = 0; j <= b.length(); j++) d[0][j] = j;
            for (int i = 1; i <= a.length(); i++) {
                for (int j = 1; j <= b.length(); j++) {
                    int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                    d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                    if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                        d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                    }
                }
            }
            return d[a.length()][b.length()];
        }
    }
}
