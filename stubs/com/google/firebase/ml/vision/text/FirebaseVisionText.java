/* Stand-in for Firebase ML Vision's recognized text (see FirebaseVisionTextRecognizer). */
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseVisionText {
    private final String text;
    private final List<TextBlock> textBlocks = new ArrayList<>();

    FirebaseVisionText(String recognized) {
        List<String> blocks = new ArrayList<>();
        for (String block : recognized.replace("\f", "").split("\\n\\s*\\n")) {
            if (!block.trim().isEmpty()) {
                blocks.add(block.trim());
                textBlocks.add(new TextBlock(block.trim()));
            }
        }
        text = String.join("\n", blocks);
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return Collections.unmodifiableList(textBlocks);
    }

    public static class TextBlock {
        private final String text;
        private final List<Line> lines = new ArrayList<>();

        TextBlock(String text) {
            this.text = text;
            for (String line : text.split("\n")) lines.add(new Line(line.trim()));
        }

        public String getText() {
            return text;
        }

        public List<Line> getLines() {
            return Collections.unmodifiableList(lines);
        }
    }

    /**
     * Unlike the library's Line, this one holds only text, with no elements, bounding box or
     * corner points.
     */
    public static class Line {
        private final String text;

        Line(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
