/*
 * Converts strings to and from Base64 text using lookup tables filled by the static initializer.
 * encode takes the string's bytes in the platform default charset, writes four characters per
 * three input bytes with '=' padding, and breaks the output into lines of 19 quartets, each ending
 * in a newline. decode drops spaces, tabs and line breaks, turns each group of four characters
 * back into three bytes, handles padding in the last group, and builds a String from the bytes
 * with the default charset.
 */
package app.common;

public final class Base642 {
    /**
     * Indexed by character code; -1 marks characters outside the alphabet, and the other entries
     * hold their 6-bit value.
     */
    public static final byte[] decodeTable = new byte[255];
    /**
     * The 64 alphabet characters indexed by 6-bit value, the inverse of decodeTable.
     */
    public static final char[] encodeTable = new char[64];

    public static String decode(String str) {
        // Whitespace is removed by compacting the array in place: the write position
        // characterCount never passes the read position, so no unread character is overwritten.
        char[] charArray = str.toCharArray();
        int characterCount = 0;
        if (charArray != null) {
            int length = charArray.length;
            for (int index = 0; index < length; index++) {
                char character = charArray[index];
                if (character != ' ' && character != '\r' && character != '\n' && character != '\t') {
                    charArray[characterCount] = character;
                    characterCount++;
                }
            }
        }
        byte[] bytes = null;
        // Only a whitespace-free length that is a multiple of four is decoded; no characters at
        // all gives an empty byte array and so an empty string.
        if (characterCount % 4 == 0) {
            int groupCount = characterCount / 4;
            if (groupCount == 0) {
                bytes = new byte[0];
            } else {
                byte[] result = new byte[3 * groupCount];
                int resultIndex = 0;
                int srcIndex = 0;
                int i = 0;
                while (true) {
                    // Every group but the last is decoded further below; the last one is handled
                    // here and always ends the loop.
                    if (i >= groupCount - 1) {
                        // the last quartet may end with '=' padding
                        char c = charArray[srcIndex];
                        if (!isBase64Char(c)) {
                            break;
                        }
                        char c2 = charArray[srcIndex + 1];
                        if (!isBase64Char(c2)) {
                            break;
                        }
                        byte val12 = decodeTable[c];
                        byte val22 = decodeTable[c2];
                        char c3 = charArray[srcIndex + 2];
                        char c4 = charArray[srcIndex + 3];
                        if (isBase64Char(c3) && isBase64Char(c4)) {
                            byte val32 = decodeTable[c3];
                            byte val42 = decodeTable[c4];
                            result[resultIndex] = (byte) ((val12 << 2) | (val22 >> 4));
                            result[resultIndex + 1] = (byte) (((val22 & 15) << 4) | ((val32 >> 2) & 15));
                            result[resultIndex + 2] = (byte) ((val32 << 6) | val42);
                            bytes = result;
                        } else if (c3 == '=' && c4 == '=') {
                            if ((val22 & 15) != 0) {
                                break;
                            }
                            byte[] temp = new byte[i * 3 + 1];
                            System.arraycopy(result, 0, temp, 0, i * 3);
                            temp[resultIndex] = (byte) ((val12 << 2) | (val22 >> 4));
                            bytes = temp;
                        } else if (c3 != '=' && c4 == '=') {
                            byte val33 = decodeTable[c3];
                            if ((val33 & 3) != 0) {
                                break;
                            }
                            byte[] temp2 = new byte[i * 3 + 2];
                            System.arraycopy(result, 0, temp2, 0, i * 3);
                            temp2[resultIndex] = (byte) ((val12 << 2) | (val22 >> 4));
                            temp2[resultIndex + 1] = (byte) (((val33 >> 2) & 15) | ((val22 & 15) << 4));
                            bytes = temp2;
                        }
                        break;
                    }
                    char c = charArray[srcIndex++];
                    if (!isBase64Char(c)) {
                        break;
                    }
                    char c2 = charArray[srcIndex++];
                    if (!isBase64Char(c2)) {
                        break;
                    }
                    char c3 = charArray[srcIndex++];
                    if (!isBase64Char(c3)) {
                        break;
                    }
                    char c4 = charArray[srcIndex++];
                    if (!isBase64Char(c4)) {
                        break;
                    }
                    byte val1 = decodeTable[c];
                    byte val2 = decodeTable[c2];
                    byte val3 = decodeTable[c3];
                    byte val4 = decodeTable[c4];
                    // Four 6-bit values pack into three bytes: the first six bits plus the top two
                    // of the second, the second's low four plus the third's top four, then the
                    // third's low two plus all of the fourth.
                    result[resultIndex++] = (byte) ((val1 << 2) | (val2 >> 4));
                    result[resultIndex++] = (byte) (((val2 & 15) << 4) | ((val3 >> 2) & 15));
                    result[resultIndex++] = (byte) ((val3 << 6) | val4);
                    i++;
                }
            }
        }
        return new String(bytes);
    }

    public static boolean isBase64Char(char character) {
        return decodeTable[character] != -1;
    }

    public static String encode(String input) {
        byte[] dataBytes = input.getBytes();
        if (dataBytes == null) {
            return null;
        }
        // Counts input in bits: a remainder of 8 or 16 past the last full 24-bit triplet adds one
        // padded quartet.
        int numberOfBits = dataBytes.length * 8;
        if (numberOfBits == 0) {
            return "";
        }
        int bit_remainder = numberOfBits % 24;
        int triplet_count = numberOfBits / 24;
        int quartet_count = triplet_count;
        if (bit_remainder != 0) {
            quartet_count++;
        }
        // 19 quartets per line, every line ends with '\n'
        int line_count = (quartet_count - 1) / 19 + 1;
        // Four characters per quartet plus one newline per line: 60 input bytes give 20 quartets
        // over 2 lines, so 82 characters.
        char[] out_buff = new char[quartet_count * 4 + line_count];
        int line = 0;
        int record_count = 0;
        int j = 0;
        int k = 0;
        // Every line before the last holds exactly 19 full triplets; the remaining triplets and
        // any padded quartet go on the last line.
        while (line < line_count - 1) {
            for (int r = 0; r < 19; r++) {
                byte t1 = dataBytes[k++];
                byte t2 = dataBytes[k++];
                byte t3 = dataBytes[k++];
                byte u1 = (byte) (t2 & 15);
                byte u2 = (byte) (t1 & 3);
                // A byte above 127 is negative, so the arithmetic shift copies sign bits in; XOR
                // with 192 clears them, leaving the unsigned top six bits. For 0xFF, -1 >> 2 is
                // -1, and the XOR followed by the byte cast yields 63.
                int v1 = t1 >> 2;
                if ((t1 & ~0x7f) != 0) {
                    v1 ^= 192;
                }
                byte v2 = (byte) v1;
                // Same correction for the second byte: XOR 240 clears the sign bits above its top
                // four bits.
                int v12 = t2 >> 4;
                if ((t2 & ~0x7f) != 0) {
                    v12 ^= 240;
                }
                byte v22 = (byte) v12;
                // The third byte keeps only its top two bits, with XOR 252 clearing the sign bits.
                byte v32 = (byte) ((t3 & ~0x7f) == 0 ? t3 >> 6 : t3 >> 6 ^ 252);
                out_buff[j++] = encodeTable[v2];
                out_buff[j++] = encodeTable[(u2 << 4) | v22];
                out_buff[j++] = encodeTable[v32 | (u1 << 2)];
                out_buff[j++] = encodeTable[t3 & 63];
                record_count++;
            }
            out_buff[j++] = '\n';
            line++;
        }
        // Encodes the triplets left for the last line, with the same sign corrections.
        while (record_count < triplet_count) {
            byte t12 = dataBytes[k++];
            byte t22 = dataBytes[k++];
            byte t32 = dataBytes[k++];
            byte u12 = (byte) (t22 & 15);
            byte u22 = (byte) (t12 & 3);
            int v13 = t12 >> 2;
            if ((t12 & ~0x7f) != 0) {
                v13 ^= 192;
            }
            byte v23 = (byte) v13;
            int v14 = t22 >> 4;
            if ((t22 & ~0x7f) != 0) {
                v14 ^= 240;
            }
            byte v33 = (byte) v14;
            byte v5 = (byte) ((t32 & ~0x7f) == 0 ? t32 >> 6 : t32 >> 6 ^ 252);
            out_buff[j++] = encodeTable[v23];
            out_buff[j++] = encodeTable[v33 | (u22 << 4)];
            out_buff[j++] = encodeTable[(u12 << 2) | v5];
            out_buff[j++] = encodeTable[t32 & 63];
            record_count++;
        }
        // One leftover byte gives two characters and "==": a lone 0x4D gives indexes 19 and 16, so
        // "TQ==".
        if (bit_remainder == 8) {
            byte t13 = dataBytes[k];
            byte u13 = (byte) (t13 & 3);
            int v15 = t13 >> 2;
            out_buff[j++] = encodeTable[(byte) ((t13 & ~0x7f) != 0 ? v15 ^ 192 : v15)];
            out_buff[j++] = encodeTable[u13 << 4];
            out_buff[j++] = '=';
            out_buff[j++] = '=';
        } else if (bit_remainder == 16) {
            byte t14 = dataBytes[k];
            k++;
            byte t23 = dataBytes[k];
            byte u14 = (byte) (t23 & 15);
            byte u23 = (byte) (t14 & 3);
            int v16 = t14 >> 2;
            int v17 = t23 >> 4;
            byte v24 = (byte) ((t23 & ~0x7f) != 0 ? v17 ^ 240 : v17);
            out_buff[j++] = encodeTable[(byte) ((t14 & ~0x7f) != 0 ? v16 ^ 192 : v16)];
            out_buff[j++] = encodeTable[v24 | (u23 << 4)];
            out_buff[j++] = encodeTable[u14 << 2];
            out_buff[j++] = '=';
        }
        out_buff[j] = '\n';
        return new String(out_buff);
    }

    static {
        // Builds both tables: uppercase ASCII letters map to 0-25, lowercase to 26-51, digits to
        // 52-61, '+' (43) to 62 and '/' (47) to 63, and encodeTable holds the reverse mapping.
        int i = 0;
        while (true) {
            if (i >= 255) {
                break;
            }
            decodeTable[i] = -1;
            i++;
        }
        for (int i2 = 90; i2 >= 65; i2--) {
            decodeTable[i2] = (byte) (i2 - 65);
        }
        for (int i3 = 122; i3 >= 97; i3--) {
            decodeTable[i3] = (byte) ((i3 - 97) + 26);
        }
        for (int i4 = 57; i4 >= 48; i4--) {
            decodeTable[i4] = (byte) ((i4 - 48) + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        int i5 = 0;
        while (true) {
            if (i5 > 25) {
                break;
            }
            encodeTable[i5] = (char) (65 + i5);
            i5++;
        }
        int j = 0;
        int k = 26;
        while (k <= 51) {
            encodeTable[k] = (char) (97 + j);
            k++;
            j++;
        }
        int j2 = 0;
        int k2 = 52;
        while (k2 <= 61) {
            encodeTable[k2] = (char) (48 + j2);
            k2++;
            j2++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
}
