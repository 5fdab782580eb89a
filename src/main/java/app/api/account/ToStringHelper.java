package app.api.account;

import app.helper.CommonHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper convenience class to create Object.toString() methods in an efficient
 * manner. Useful for toString methods that otherwise utilize a lot of
 * StringBuffer.append() methods.
 */
public final class ToStringHelper {
    public final List<String> fields;

    public final Object instance;

    public ToStringHelper(Object instance) {
        CommonHelpers.checkNotNull(instance);
        this.instance = instance;
        this.fields = new ArrayList<String>();
    }

    /**
     * Adds an additional name/value pair to be included in the result from
     * {@link #toString()}.
     *
     * @param name  the name of the field, cannot be null
     * @param value the value of the field
     * @return this {@code ToStringHelper} instance.
     */
    public final ToStringHelper addField(String name, Object value) {
        CommonHelpers.checkNotNull(name);
        fields.add(name + "=" + String.valueOf(value));

        return this;
    }

    /**
     * Returns the simple class name of the instance followed by the added
     * name/value pairs in braces.
     *
     * <p>After calling this method, you can keep adding more properties to
     * later call toString() again and get a more complete representation of the
     * same object; but properties cannot be removed, so this only allows
     * limited reuse of the helper instance. The helper allows duplication of
     * properties (multiple name/value pairs with the same name can be added).
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(100).append(this.instance.getClass().getSimpleName())
                .append('{');

        int size = this.fields.size();

        for (int i = 0; i < size; ++i) {
            sb.append(this.fields.get(i));
            if (i < size - 1) {
                sb.append(", ");
            }
        }

        return sb.append('}').toString();
    }

}
