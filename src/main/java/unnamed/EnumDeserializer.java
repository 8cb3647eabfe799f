/*
 * Maps JSON values to constants of one enum type. An integer is used as an index into the declared
 * constants, and a string is matched through a 64-bit hash of its characters. The constructor
 * hashes each constant's key, both as written and with A-Z folded, plus any alternate names, into
 * a sorted hashes array with a parallel values array, which findByHash binary-searches.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class EnumDeserializer implements ValueDecoder {
    public final Class<?> type;
    public final Enum[] constants;
    public final Enum[] values;
    public long[]       hashes;

    public EnumDeserializer(Class<?> type){
        this.type = type;
        this.constants = (Enum[]) type.getEnumConstants();
        Map<Long, Enum> map = new HashMap<Long, Enum>();

        for (int i = 0; i < constants.length; ++i) {
            Enum value = constants[i];
            String key = value.name();
            NameAlias annotation = null;
            try {
                // The key is the constant's name unless a NameAlias on its public field gives a
                // non-empty name; any reflection failure leaves the plain name.
                Field field = type.getField(value.name());
                annotation = ReflectionHelper.findAnnotation(field, NameAlias.class);
                if (annotation != null) {
                    String name = annotation.name();
                    if (name != null && name.length() > 0) {
                        key = name;
                    }
                }
            } catch (Exception ex) {
                // skip
            }

            // hash keeps the case, hash0 folds A-Z to lower case
            long hash = -3750763034362895579L;
            long hash0 = -3750763034362895579L;
            // Each char is XORed into the hash and then multiplied by a fixed constant. The string
            // branch of deserialize repeats this exactly, so both loops must stay in step. Only
            // ASCII A-Z are folded.
            for (int x = 0; x < key.length(); ++x) {
                char ch = key.charAt(x);
                hash ^= ch;
                hash *= 1099511628211L;
                if (ch >= 'A' && ch <= 'Z') {
                    ch = (char) (ch + 32);
                }
                hash0 ^= ch;
                hash0 *= 1099511628211L;
            }

            // For the key Red, hash covers R,e,d and hash0 covers r,e,d, and both are stored.
            // Input red then hits hash0, and RED hits after it is folded. If two keys hash alike,
            // the later constant replaces the earlier one.
            map.put(hash, value);

            if (hash0 != hash) {
                map.put(hash0, value);
            }

            if (annotation != null) {
                // Alternate names are hashed without folding, so they match only in their exact
                // case. They are skipped when they equal either main hash.
                for (String alt_name : annotation.alternateNames()) {
                    long alt_hash = -3750763034362895579L;
                    for (int x = 0; x < alt_name.length(); ++x) {
                        char ch = alt_name.charAt(x);
                        alt_hash ^= ch;
                        alt_hash *= 1099511628211L;
                    }

                    if (alt_hash == hash || alt_hash == hash0) {
                        continue;
                    }

                    map.put(alt_hash, value);
                }
            }
        }

        hashes = new long[map.size()];
        int i = 0;
        for (Long hash : map.keySet()) {
            hashes[i++] = hash;
        }

        // The sort is what makes the binary search in findByHash valid, and values is filled
        // afterwards so that values[i] belongs to hashes[i].
        Arrays.sort(hashes);

        values = new Enum[hashes.length];
        for (i = 0; i < hashes.length; ++i) {
            values[i] = map.get(hashes[i]);
        }
    }

    public Enum findByHash(long hash) {
        if (values == null) {
            return null;
        }

        int index = Arrays.binarySearch(hashes, hash);
        if (index < 0) {
            return null;
        }

        return values[index];
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(JsonTextParser parser, Type type, Object fieldName) {
        try {
            JsonTextLexer lexer = parser.lexer;

            int token = lexer.token();
            if (token == 2) {
                int intValue = lexer.intValue();
                lexer.nextToken(16);

                // For example, with three constants, 2 returns the third in declaration order and
                // 3 throws.
                if (intValue >= 0 && intValue < constants.length) {
                    return (T) constants[intValue];
                }

                throw new JsonDecodeException("parse enum " + this.type.getName() + " error, value : " + intValue);
            }

            if (token == 4) {
                String name = lexer.stringValue();
                lexer.nextToken(16);

                // An empty string yields null without any lookup.
                if (name.length() == 0) {
                    return null;
                }

                long hash = -3750763034362895579L;
                long hash0 = -3750763034362895579L;
                for (int i = 0; i < name.length(); ++i) {
                    char ch = name.charAt(i);
                    hash ^= ch;
                    hash *= 1099511628211L;

                    if (ch >= 'A' && ch <= 'Z') {
                        ch = (char) (ch + 32); // lower
                    }

                    hash0 ^= ch;
                    hash0 *= 1099511628211L;
                }

                Enum e = findByHash(hash);
                // The folded hash is tried only when it differs, that is when the input has an
                // upper-case letter. No match returns null unless ErrorOnEnumNotMatch is enabled.
                if (e == null && hash != hash0) {
                    e = findByHash(hash0);
                }
                if (e == null) {
                    if (lexer.isEnabled(ParserFeature.ErrorOnEnumNotMatch)) {
                        throw new JsonDecodeException("not match enum value, " + this.type.getName() + " : " + name);
                    }
                }

                return (T) e;
            }

            if (token == 8) {
                lexer.nextToken(16);
                return null;
            }

            // Any other token is parsed only so that it can appear in the error message.
            Object value = parser.parse();
            throw new JsonDecodeException("parse enum " + this.type.getName() + " error, value : " + value);
        } catch (JsonDecodeException e) {
            throw e;
        } catch (Exception e) {
            // Other exceptions are rewrapped as JsonDecodeException, with the original kept as the
            // cause.
            throw new JsonDecodeException(e.getMessage(), e);
        }
    }

    @Override
    public int getToken() {
        return 2;
    }

    public Enum<?> getConstant(int index) {
        return constants[index];
    }
}
