// Stand-in of the Mixin transformer: the game makes its wrappable calls through wrap().
package net.minecraftforge.fml.loading;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.At;
public final class MixinApplier {
    private record Handler(String method, At at, Object mixin, Method handler) { }
    private static final List<Handler> HANDLERS = new ArrayList<>();
    /** Applies every mixin that a config on the classpath lists. */
    public static void apply(String config) throws ReflectiveOperationException {
        JsonObject json = new Gson().fromJson(new InputStreamReader(MixinApplier.class.getResourceAsStream("/" + config)), JsonObject.class);
        // Only the mixins list is read, where Mixin also applies the client and server lists on
        // their sides.
        for (var name : json.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
            Object instance = instantiate(mixin);
            for (Method handler : mixin.getDeclaredMethods()) {
                WrapOperation wrap = handler.getAnnotation(WrapOperation.class);
                handler.setAccessible(true);
                for (int index = 0; wrap != null && index < wrap.method().length * wrap.at().length; index++) {
                    HANDLERS.add(new Handler(wrap.method()[index / wrap.at().length], wrap.at()[index % wrap.at().length], instance, handler));
                }
            }
        }
    }
    /** Makes a call of method's body through every handler aimed at it; a handler's ordinal -1 takes every such call. */
    @SuppressWarnings("unchecked")
    public static <R> R wrap(String method, String target, int ordinal, Operation<R> original, Object... args) {
        Operation<R> operation = original;
        for (Handler handler : HANDLERS) {
            // Names are compared as exact strings, where Mixin parses them as selectors that may
            // leave out the owner or descriptor.
            if (handler.method().equals(method) && handler.at().target().equals(target)
                    && (handler.at().ordinal() < 0 || handler.at().ordinal() == ordinal)) {
                Operation<R> inner = operation;
                operation = callArgs -> {
                    Object[] handlerArgs = Arrays.copyOf(callArgs, callArgs.length + 1);
                    handlerArgs[callArgs.length] = inner;
                    try {
                        return (R) handler.handler().invoke(handler.mixin(), handlerArgs);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                };
            }
        }
        return operation.call(args);
    }
    /** A mixin class is abstract: a subclass defined beside it gives an instance. */
    private static Object instantiate(Class<?> mixin) throws ReflectiveOperationException {
        // Mixin merges handlers into the target class, so there this is the target object; here
        // handlers run on one instance of a generated subclass.
        String superName = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_SUPER, superName + "$Applied", null, superName, null);
        MethodVisitor constructor = writer.visitMethod(0, "<init>", "()V", null, null);
        constructor.visitVarInsn(Opcodes.ALOAD, 0);
        constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        constructor.visitInsn(Opcodes.RETURN);
        constructor.visitMaxs(1, 1);
        Constructor<?> create = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup())
                .defineClass(writer.toByteArray()).getDeclaredConstructor();
        create.setAccessible(true);
        return create.newInstance();
    }
}
