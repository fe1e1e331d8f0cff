// Stand-in for Iris's dynamic uniform holder: it keeps the value it uploaded for each uniform and,
// as Iris does, reads a value again only when its notifier fires.
package net.irisshaders.iris.gl.uniform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.irisshaders.iris.gl.state.ValueUpdateNotifier;

import org.joml.Vector3f;

public class DynamicUniformHolder {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicUniformHolder uniform1i(String name, IntSupplier value, ValueUpdateNotifier notifier) {
        return add(name, value::getAsInt, notifier);
    }

    public DynamicUniformHolder uniform3f(String name, Supplier<Vector3f> value, ValueUpdateNotifier notifier) {
        return add(name, () -> new Vector3f(value.get()), notifier);
    }

    private DynamicUniformHolder add(String name, Supplier<Object> value, ValueUpdateNotifier notifier) {
        Runnable upload = () -> values.put(name, value.get());
        upload.run();
        notifier.setListener(upload);
        return this;
    }

    /** The values as the shader sees them now. */
    public Map<String, Object> values() {
        return new LinkedHashMap<>(values);
    }
}
