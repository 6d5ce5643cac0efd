package com.t2s.mytakeaway.printer.utils;

import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterScale;
import com.t2s.mytakeaway.printer.model.ReceiptColumnItem;
import com.t2s.mytakeaway.printer.model.ReceiptGenerator;
import com.t2s.mytakeaway.printer.model.ReceiptLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays receipt lines out as fixed-width printer text. Font B holds 72 characters at normal width,
 * 36 at double width.
 */
public class ReceiptUtils {

    private static final int FONT_B_CHARACTERS = 72;

    /**
     * A left/right line (type 2) gets its right message at the right edge of the width; when both
     * do not fit on one line, the right message goes to the right edge of the next. Other types
     * return the message. A null width takes the width of the line's font size.
     */
    public static String convertFormattingOfText(ReceiptLine line, boolean forPC437, Integer width) {
        String left = forPC437 ? line.getMessageForPC437() : line.getMessage();
        left = left == null ? "" : left;
        if (line.getReceipt_line_type() != 2 || line.getRightMessage() == null) {
            return left;
        }
        String right = forPC437 ? line.getRightMessageForPC437() : line.getRightMessage();
        int lineWidth = width != null ? width : getMaxWordForFontScale(line.getFontSize());
        int gap = lineWidth - left.length() - right.length();
        if (gap >= 1) {
            return left + spaces(gap) + right;
        }
        return left + "\n" + spaces(lineWidth - right.length()) + right;
    }

    /**
     * Font sizes from 20 print at double width and height, from 14 at double height, smaller ones
     * at normal size.
     */
    public static CharacterScale getCharacterScale(int fontSize) {
        if (fontSize >= 20) {
            return CharacterScale.VARTICAL_2_HORIZONTAL_2;
        } else if (fontSize >= 14) {
            return CharacterScale.VARTICAL_2_HORIZONTAL_1;
        }
        return CharacterScale.VARTICAL_1_HORIZONTAL_1;
    }

    /**
     * Characters in a line of font B at the scale of this font size.
     */
    public static int getMaxWordForFontScale(int fontSize) {
        return getCharacterScale(fontSize) == CharacterScale.VARTICAL_2_HORIZONTAL_2 ? FONT_B_CHARACTERS / 2 : FONT_B_CHARACTERS;
    }

    /**
     * Lays the line's columns out in rows of the given width, each row ending in a line feed. A
     * column is numberWords characters wide; the columns of -1 share what is left. A text longer
     * than its column continues in the same column on the next rows.
     */
    public static String convertFormattingOfColumnItem(ReceiptLine line, int width) {
        ArrayList<ReceiptColumnItem> columns = line.columnItems != null ? line.columnItems : new ArrayList<>();
        int fixedWidth = 0;
        int flexibleColumns = 0;
        for (ReceiptColumnItem column : columns) {
            if (column.numberWords < 0) {
                flexibleColumns++;
            } else {
                fixedWidth += column.numberWords;
            }
        }
        int rest = Math.max(0, width - fixedWidth);
        List<Integer> widths = new ArrayList<>();
        List<List<String>> pieces = new ArrayList<>();
        int rows = 1;
        int flexibleSeen = 0;
        for (ReceiptColumnItem column : columns) {
            int columnWidth = column.numberWords;
            if (columnWidth < 0) {
                flexibleSeen++;
                columnWidth = flexibleSeen == flexibleColumns ? rest - rest / flexibleColumns * (flexibleColumns - 1) : rest / flexibleColumns;
            }
            List<String> columnPieces = new ArrayList<>();
            String text = column.name == null ? "" : column.name;
            for (int start = 0; columnWidth > 0 && start < text.length(); start += columnWidth) {
                columnPieces.add(text.substring(start, Math.min(text.length(), start + columnWidth)));
            }
            widths.add(columnWidth);
            pieces.add(columnPieces);
            rows = Math.max(rows, columnPieces.size());
        }
        StringBuilder result = new StringBuilder();
        for (int row = 0; row < rows; row++) {
            for (int i = 0; i < columns.size(); i++) {
                String piece = row < pieces.get(i).size() ? pieces.get(i).get(row) : "";
                result.append(align(piece, widths.get(i), columns.get(i).alignment));
            }
            result.append("\n");
        }
        return result.toString();
    }

    private static String align(String text, int width, int alignment) {
        int space = width - text.length();
        if (alignment == 2) {
            return spaces(space) + text;
        } else if (alignment == 1) {
            return spaces(space / 2) + text + spaces(space - space / 2);
        }
        return text + spaces(space);
    }

    private static String spaces(int count) {
        return ReceiptGenerator.repeatString(' ', count);
    }
}
