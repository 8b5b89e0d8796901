/*
 * Defines five emoji keyboard categories, each holding a tab icon and an ordered list of emoji
 * strings. A private builder method fills each list once, while the enum constants are
 * initialized. Most entries join a UTF-16 high surrogate string to a computed low surrogate char.
 * Others come from a code point via Character.toChars, and some get a trailing U+FE0F, so entries
 * are one to three chars long. EmojiAdapter shows a category's list in order, and emojiLength
 * scans every list to measure the emoji at the end of a text.
 */
package com.pelvarel.mobileapp.shoemoji.keyboard;

import java.util.ArrayList;

/**
 * Constants appear in values() in declaration order, which is also the order emojiLength searches
 * them.
 */
public enum Emoji {

    /**
     * Each builder runs during enum constant initialization, before any static field declared
     * later in the enum is set, so the builders must rely only on their own locals.
     */
    SMILES(new String(Character.toChars(0x1F603)), createSmiles()),
    PEOPLE(new String(Character.toChars(0x1F466)), createPeople()),
    PLACES(new String(Character.toChars(0x1F3C0)), createPlaces()),
    NATURE(new String(Character.toChars(0x1F332)), createNature()),
    THINGS(new String(Character.toChars(0x1F525)), createThings());

    /**
     * Single emoji used as the category's tab label, set once in the constructor.
     */
    private String icon;
    /**
     * Mutable list handed out as-is by getEmojiList, so EmojiAdapter and emojiLength see any
     * change made through it; its order is the order buttons appear in the grid.
     */
    private ArrayList<String> emojiList;

    Emoji(String icon, ArrayList<String> emojiList) {
        this.icon = icon;
        this.emojiList = emojiList;
    }

    public static int emojiLength(String text) {
        for (Emoji category : Emoji.values()) {
            ArrayList<String> emojis = category.getEmojiList();

            for (String emoji : emojis) {
                if (text.endsWith(emoji)) {
                    return emoji.length();
                }
            }
        }

        // Fallback for plain characters, unlisted symbols and an empty text, so the result is at
        // least 1.
        return 1;
    }

    /**
     * Builds the NATURE list in display order, as runs of consecutive code points from loops mixed
     * with single entries.
     */
    private static ArrayList<String> createNature() {
        ArrayList<String> result = new ArrayList<>();

        //Plants
        String start1 = "\uD83C";
        for (int i = 0x30; i < 0x45; ++i) {
            if (i!=0x36 && i!=0x7D && i!=0x7E && i!=0x7F) {
                // start1 is a String, so + concatenates the char instead of adding numbers. Each
                // low half must stay within 0xDC00 to 0xDFFF or the entry is not a valid surrogate
                // pair.
                char half2 = (char) (0xDF00 + i);
                result.add(String.valueOf(start1 + half2));
            }
        }

        //Sky
        result.add(new String(Character.toChars(0x1F30A)));
        result.add(new String(Character.toChars(0x1F308)));
        // Appending U+FE0F asks for emoji presentation of this BMP symbol and makes the entry two
        // chars long, which is what emojiLength then reports.
        result.add(new String(Character.toChars(0x2601)) + "\uFE0F");
        result.add(new String(Character.toChars(0x26C5)) + "\uFE0F");
        result.add(new String(Character.toChars(0x1F304)));
        result.add(new String(Character.toChars(0x1F305)));
        result.add(new String(Character.toChars(0x26FA)) + "\uFE0F");

        //World
        for (int i = 0x0B; i < 0x21; ++i) {
            char half2 = (char) (0xDF00 + i);
            result.add(String.valueOf(start1 + half2));
        }

        //Animals
        String start2 = "\uD83D";
        for (int i = 0x00; i < 0x3F; ++i) {
            char half2 = (char) (0xDC00 + i);
            result.add(String.valueOf(start2 + half2));
        }

        //Food
        for (int i = 0x45; i < 0x76; ++i) {
            char half2 = (char) (0xDF00 + i);
            result.add(String.valueOf(start1 + half2));
        }

        //Coffee
        result.add(new String(Character.toChars(0x2615)) + "\uFE0F");

        //Drinks
        for (int i = 0x76; i < 0x80; ++i) {
            if (i!=0x7D && i!=0x7E && i!=0x7F) {
                char half2 = (char) (0xDF00 + i);
                result.add(String.valueOf(start1 + half2));
            }
        }

        return result;
    }

    private static ArrayList<String> createPeople() {
        ArrayList<String> result = new ArrayList<>();
        // 37 entries, low halves 0xDC66 to 0xDC8A.
        for (int i = 0x66; i < 0x8B; ++i) {
            String start = "\uD83D";
            char half2 = (char) (0xDC00 + i);
            result.add(String.valueOf(start + half2));
        }
        result.add(new String(Character.toChars(0x1F451)));
        result.add(new String(Character.toChars(0x1F302)));
        // Added without U+FE0F, so this entry is a single char and emojiLength returns 1 for it.
        result.add(new String(Character.toChars(0x2602)));
        result.add(new String(Character.toChars(0x2614)) + "\uFE0F");
        result.add(new String(Character.toChars(0x231A)) + "\uFE0F");
        // This loop and the next together add the contiguous run 0xDC52 to 0xDC65; the first bound
        // is inclusive, the second exclusive.
        for (int i = 0x52; i <= 0x63; ++i) {
            String start = "\uD83D";
            char half2 = (char) (0xDC00 + i);
            result.add(String.valueOf(start + half2));
        }
        for (int i = 0x64; i < 0x66; ++i) {
            String start = "\uD83D";
            char half2 = (char) (0xDC00 + i);
            result.add(String.valueOf(start + half2));
        }
        // Inclusive bound: 0xDC40 to 0xDC50 minus 0xDC41, 16 entries.
        for (int i = 0x40; i <= 0x50; ++i) {
            String start = "\uD83D";
            if (i!=0x41) {
                char half2 = (char) (0xDC00 + i);
                result.add(String.valueOf(start + half2));
            }
        }
        result.add(new String(Character.toChars(0x270B)));
        result.add(new String(Character.toChars(0x270C)) + "\uFE0F");
        result.add(new String(Character.toChars(0x261D)) + "\uFE0F");
        // Picks up where the first loop stopped: 0xDC8B to 0xDC9F, 21 entries.
        for (int i = 0x8B; i < 0xA0; ++i) {
            String start = "\uD83D";
            char half2 = (char) (0xDC00 + i);
            result.add(String.valueOf(start + half2));
        }
        result.add(new String(Character.toChars(0x2764)) + "\uFE0F");
        return result;
    }

    /**
     * Builds the PLACES list; unlike the other builders, several loops build the high half with
     * Character.toChars on an int.
     */
    private static ArrayList<String> createPlaces() {
        ArrayList<String> result = new ArrayList<>();

        //Sports
        int start = 0xD83C;
        result.add(new String(Character.toChars(0x1F3C0)));
        result.add(new String(Character.toChars(0x26BE)) + "\uFE0F");
        result.add(new String(Character.toChars(0x26BD)) + "\uFE0F");
        result.add(new String(Character.toChars(0x1F3C8)));
        result.add(new String(Character.toChars(0x1F3C9)));
        result.add(new String(Character.toChars(0x26F3)) + "\uFE0F");
        // Of 0xBE to 0xC7, only 0xBE, 0xBF, 0xC1 and 0xC6 pass the checks, giving 4 entries.
        for (int i = 0xBE; i < 0xC8; ++i) {
            if (i != 0xC7 && i != 0xC5 && i != 0xC4 && i != 0xC3 && i != 0xC2 && i != 0xC0) {
                int half2 = 0xDF00 + i;
                // String.valueOf(char[]) turns the high half into a String first, so +
                // concatenates the cast low half instead of summing.
                result.add(String.valueOf(Character.toChars(start)) + ((char)half2));
            }
        }
        result.add(new String(Character.toChars(0x1F3AF))); // dart
        result.add(new String(Character.toChars(0x1F3B2))); // dice
        result.add(new String(Character.toChars(0x1F3B1))); // pool
        result.add(new String(Character.toChars(0x1F3B3))); // bowling
        result.add(new String(Character.toChars(0x1F3AE))); // video game
        result.add(new String(Character.toChars(0x1F3BD))); // Running shirt

        //Athletes
        for (int i = 2; i < 0xB; ++i) {
            if (i != 0x05 && i != 0x06 && i !=0x08 && i != 0x09) {
                result.add(String.valueOf(Character.toChars(0xD83C)) + (char) (0xDFC0 + i));
            }
        }

        // Vehicles
        result.add(new String(Character.toChars(0x1F3A3)));

        result.add(new String(Character.toChars(0x26F5)) + "\uFE0F");
        result.add(new String(Character.toChars(0x2708)));


        // Cars
        for (int i = 0x00; i < 44; ++i) {
            result.add(String.valueOf(Character.toChars(0xD83D)) + ((char)(0xDE80 + i)));
        }

        // Subway
        result.add(new String(Character.toChars(0x24C2)) + "\uFE0F");

        // Gas
        result.add(new String(Character.toChars(0x26FD)) + "\uFE0F");

        // Buildings
        for (int i = 0x00; i < 17; ++i) {
            result.add(String.valueOf(Character.toChars(0xD83C)) + ((char)(0xDFE0 + i)));
        }

        // Misc.
        for (int i = 0x00; i < 5; ++i) {
            result.add(String.valueOf(Character.toChars(0xD83D)) + ((char)(0xDDFB + i)));
        }

        // Fountain
        result.add(new String(Character.toChars(0x26F2)) + "\uFE0F");
        // Barber pole
        result.add(new String(Character.toChars(0x1F488)));
        // Circus tent
        result.add(new String(Character.toChars(0x1F3AA)));

        // Amusement park
        for (int i = 0xA0; i < 0xA3; ++i) {
            result.add(String.valueOf(Character.toChars(0xD83C)) + ((char)(0xDF00 + i)));
        }

        // Cityscapes
        for (int i = 0x01; i < 0x0A; ++i) {
            if (i != 0x02 && i != 0x04 && i != 0x05 && i != 0x08) {
                result.add(String.valueOf(Character.toChars(0xD83C)) + ((char)(0xDF00 + i)));
            }
        }

        return result;
    }

    private static ArrayList<String> createSmiles() {
        ArrayList<String> result = new ArrayList<>();
        String start = "\uD83D";
        for (int i = 0; i <= 0x4F; ++i) {
            if (i != 0x41 && i != 0x42 && i != 0x43 && i != 0x44) {
                char half2 = (char) (0xDE00 + i);
                result.add(String.valueOf(start + half2));
            }
        }
        result.add(new String(Character.toChars(0x1F476)));
        return result;
    }

    private static ArrayList<String> createThings() {
        ArrayList<String> result = new ArrayList<>();
        // A String holding the single high surrogate, so + below concatenates rather than adds.
        String start = String.valueOf((char) 0xD83D);

        //Fire and points
        result.add(new String(Character.toChars(0x1F525)));
        result.add(new String(Character.toChars(0x1F4AF)));

        //Accessories and school supplies
        for (int i = 0x01; i < 0x3E; ++i) {
            if (i != 0x09 && i != 0x0F) {
                char half2 = (char) (0xDCA0 + i);
                result.add(String.valueOf(start + half2));
            }
        }
        result.add(new String(Character.toChars(0x270F)) + "\uFE0F");
        result.add(new String(Character.toChars(0x2712)) + "\uFE0F");
        result.add(new String(Character.toChars(0x2702)) + "\uFE0F");
        result.add(new String(Character.toChars(0x260E)) + "\uFE0F");

        //Electronics
        for (int i = 0x3E; i < 0x5D; ++i) {
            if (i!= 0x58) {
                char half2 = (char) (0xDCA0 + i);
                result.add(String.valueOf(start + half2));
            }
        }

        //Misc things
        String starter = "\uD83C";
        // Adds 8 pairs: 0xDFA5 to 0xDFA9 and 0xDFAB to 0xDFAD.
        for (int i = 0xA5; i < 0xB0; ++i) {
            if (i != 0xAA && i != 0xAE && i != 0xAF && i != 0xB1 && i != 0xB2 && i != 0xB3) {
                char half2 = (char) (0xDF00 + i);
                result.add(String.valueOf(starter + half2));
            }
        }
        result.add(new String(Character.toChars(0x1F0CF))); //blackjack
        result.add(new String(Character.toChars(0x1F004)) + "\uFE0F"); //mahjong

        // Adds 10 pairs: 0xDFB0 and 0xDFB4 to 0xDFBC.
        for (int i = 0xB0; i < 0xBD; ++i) {
            if (i != 0xAA && i != 0xAE && i != 0xAF && i != 0xB1 && i != 0xB2 && i != 0xB3) {
                char half2 = (char) (0xDF00 + i);
                result.add(String.valueOf(starter + half2));
            }
        }
        result.add(new String(Character.toChars(0x1F3A4))); //microphone
        result.add(new String(Character.toChars(0x2744)) + "\uFE0F"); // snowflake
        result.add(new String(Character.toChars(0x26C4)) + "\uFE0F"); // snowman

        // Adds 20 pairs, 0xDF80 to 0xDF93.
        for (int i = 0x7D; i < 0x94; ++i) {
            if (i!= 0x36 && i != 0x7D && i != 0x7E && i != 0x7F) {
                char half2 = (char) (0xDF00 + i);
                result.add(String.valueOf(starter + half2));
            }
        }
        result.add(new String(Character.toChars(0x1F4A9))); //poop
        result.add(new String(Character.toChars(0x267B)) + "\uFE0F"); // recycling
        result.add(new String(Character.toChars(0x26A0)) + "\uFE0F"); // warning
        result.add(new String(Character.toChars(0x2668)) + "\uFE0F"); // hot springs
        result.add(new String(Character.toChars(0x2139)) + "\uFE0F"); // information

        //Signs
        for (int i = 0x00; i < 0x3C; ++i) {
            if (i != 0x00 && i!= 0x01 && i != 0x02 && i != 0x03 && i != 0x04 && i != 0x05 && i != 0x06 && i != 0x07
                    && i != 0x08 && i != 0x09 && i != 0x0A && i != 0x25) {
                char half2 = (char) (0xDD00 + i);
                result.add(String.valueOf(start + half2));
            }
        }
        result.add(new String(Character.toChars(0x2660)) + "\uFE0F"); // spade
        result.add(new String(Character.toChars(0x2665)) + "\uFE0F"); // hearts
        result.add(new String(Character.toChars(0x2663)) + "\uFE0F"); // clubs
        result.add(new String(Character.toChars(0x2666)) + "\uFE0F"); // diamonds
        result.add(new String(Character.toChars(0x2705))); // check
        result.add(new String(Character.toChars(0x2714)) + "\uFE0F"); // check
        result.add(new String(Character.toChars(0x274E))); // x
        result.add(new String(Character.toChars(0x274C))); // x
        result.add(new String(Character.toChars(0x2757)) + "\uFE0F"); // !
        result.add(new String(Character.toChars(0x2753))); // ?
        result.add(new String(Character.toChars(0x2755))); // !
        result.add(new String(Character.toChars(0x2754))); // ?
        result.add(new String(Character.toChars(0x2716)) + "\uFE0F"); // *
        result.add(new String(Character.toChars(0x2795))); // +
        result.add(new String(Character.toChars(0x2796))); // -
        result.add(new String(Character.toChars(0x2797))); // /

        //Symbols
        for (int i = 0x00; i < 0x06; ++i) {
            result.add(String.valueOf((char) (0x2194 + i)) + "\uFE0F");
        }
        result.add(new String(Character.toChars(0x23EA))); // <<
        result.add(new String(Character.toChars(0x23E9))); // >>
        result.add(new String(Character.toChars(0x23EB))); // ^^
        result.add(new String(Character.toChars(0x23EC))); // vv
        result.add(new String(Character.toChars(0x2935)) + "\uFE0F"); // turn down
        result.add(new String(Character.toChars(0x2934)) + "\uFE0F"); // turn up
        // 4 pairs, 0xDD40 to 0xDD43.
        for (int i = 0x40; i < 0x44; ++i) {
            char half2 = (char) (0xDD00 + i);
            result.add(String.valueOf(start + half2));
        }
        result.add(new String(Character.toChars(0x23F3))); // hourglass (flowing sand)
        result.add(new String(Character.toChars(0x231B)) + "\uFE0F"); // hourglass
        result.add(new String(Character.toChars(0x23F0))); // alarm clock

        // 24 pairs, 0xDD50 to 0xDD67.
        for (int i = 0x50; i < 0x68; ++i) {
            char half2 = (char) (0xDD00 + i);
            result.add(String.valueOf(start + half2));
        }
        result.add(new String(Character.toChars(0x26D4)) + "\uFE0F"); // -
        // 0xDEAC to 0xDEC5, continuing right after the 44 pairs PLACES takes from the same base,
        // so none repeats a PLACES entry.
        for (int i = 0x2C; i < 0x46; ++i) {
            char half2 = (char) (0xDE80 + i);
            result.add(String.valueOf(start + half2));
        }
        result.add(new String(Character.toChars(0x26EA)) + "\uFE0F"); // church
        result.add(new String(Character.toChars(0x2693)) + "\uFE0F"); // anchor

        // 20 BMP characters from 0x2648, each followed by U+FE0F.
        for (int i = 0x00; i < 0x14; ++i) {
            result.add(String.valueOf((char) (0x2648 + i)) + "\uFE0F");
        }

        result.add(new String(Character.toChars(0x1F170))); // A
        result.add(new String(Character.toChars(0x1F171))); // B
        for (int i = 0x00; i < 0x0A; ++i) {
            String begin = "\uD83C";
            char last = (char) (0xDD91 + i);
            result.add(String.valueOf(begin + last));
        }
        result.add(new String(Character.toChars(0x1F17F)) + "\uFE0F");

        result.add(new String(Character.toChars(0x1F300)));
        result.add(new String(Character.toChars(0x26A1)) + "\uFE0F");

        result.add(new String(Character.toChars(0x1F201))); // ここ
        result.add(new String(Character.toChars(0x1F22F)) + "\uFE0F"); // 指定

        // 9 pairs, 0xDE32 to 0xDE3A.
        for (int i = 0x00; i < 0x09; ++i) {
            String begin = "\uD83C";
            char last = (char) (0xDE32 + i);
            result.add(String.valueOf(begin + last));
        }

        // This loop and the next add 0xDD00 to 0xDD0A as one run of 11 entries. With the earlier
        // run from 0xDD0B, that covers 0xDD00 to 0xDD3B except 0xDD25.
        for (int i = 0x00; i < 0x05; ++i) {
            String begin = "\uD83D";
            char last = (char) (0xDD00 + i);
            result.add(String.valueOf(begin + last));
        }

        for (int i = 0x05; i < 0x0B; ++i) {
            String begin = "\uD83D";
            char last = (char) (0xDD00 + i);
            result.add(String.valueOf(begin + last));
        }

        return result;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getEmojiList() {
        return emojiList;
    }

    public String getIcon() {
        return icon;
    }
}
