/**
 * A Key represents arbitrary strings; it also interprets these strings as
 * integers, if possible, to allow numerical or lexicographic comparison (one
 * might be faster, one better in some applications)
 */
class Key {

    String key_s;

    int key_i;

    boolean intKeyValid;

    Key(int key_i) {
        key_s = Integer.toString(key_i);
        this.key_i = key_i;
        intKeyValid = true;
    }

    Key(String key_s) {
        this.key_s = key_s;
        try {
            // parseInt accepts a sign and leading zeros, so "007" and "7" get the same key_i and
            // compare as equal while integers are interpreted.
            key_i = Integer.parseInt(key_s);
            intKeyValid = true;
        } catch (NumberFormatException ex) {
            // key_i stays 0 here and is read only while intKeyValid is true.
            intKeyValid = false;
        }
    }

    /**
     * @return the order of the two - 0 if they are the same, <0 if the
     *         current one is less than the other one, etc. But could be either
     *         numeric or lexicographic comparison, depending on the callers
     *         preference (last parameter)
     */
    int compareTo(Key o, boolean interpretIntegers) {
        if (interpretIntegers) {
            if (intKeyValid && o.intKeyValid) {
                return Integer.compare(key_i, o.key_i);
            } else if (intKeyValid) {
                return -1;
            } else if (o.intKeyValid) {
                return 1;
            }
        }
        return key_s.compareTo(o.key_s);
    }
}
