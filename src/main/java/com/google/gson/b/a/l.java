/*
 * Serves a type through a user-supplied JsonSerializer and/or JsonDeserializer by way of the
 * JsonElement tree. For a direction with no user object, it falls back to the adapter Gson would
 * otherwise pick. The static factory methods match an exact type token, a token that may also
 * match by raw type, or a class together with its subtypes. The factory's create returns a new
 * adapter for a matching type and null otherwise. The inner context object lets serializers and
 * deserializers call back into the same Gson.
 */
package com.google.gson.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.b.$Gson$Preconditions;
import com.google.gson.b.Streams;
import com.google.gson.c.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class l<T> extends TypeAdapter<T> {
    /**
     * One context object is shared by every serialize and deserialize call on this adapter.
     */
    private final l<T>.a_2 f = new a_2();
    /**
     * Cached fallback adapter. It stays null until a() first needs it.
     */
    private TypeAdapter<T> g;
    private final Gson c;
    private final JsonDeserializer<T> b;
    private final JsonSerializer<T> a;
    private final TypeAdapterFactory e;
    private final TypeToken<T> d;

    public l(JsonSerializer<T> jsonSerializer, JsonDeserializer<T> jsonDeserializer, Gson gson,
             TypeToken<T> typeToken, TypeAdapterFactory typeAdapterFactory) {
        this.a = jsonSerializer;
        this.b = jsonDeserializer;
        this.c = gson;
        this.d = typeToken;
        this.e = typeAdapterFactory;
    }

    public static TypeAdapterFactory a(TypeToken<?> typeToken, Object obj) {
        // Matches only a token equal to the given one.
        return new b(obj, typeToken, false, null);
    }

    /**
     * A String token has a type equal to its raw type, so raw matching is on. A List<String> token
     * differs from its raw List, so raw matching is off.
     */
    public static TypeAdapterFactory b(TypeToken<?> typeToken, Object obj) {
        boolean matchRawType;
        if (typeToken.getType() == typeToken.getRawType()) {
            matchRawType = true;
        } else {
            matchRawType = false;
        }
        return new b(obj, typeToken, matchRawType, null);
    }

    public static TypeAdapterFactory a(Class<?> cls, Object obj) {
        // No token is given, so create falls back to the class-hierarchy check.
        return new b(obj, null, false, cls);
    }

    // Lazily resolves the adapter that would be used without this one.
    private TypeAdapter<T> a() {
        TypeAdapter<T> adapter = this.g;
        if (adapter != null) {
            return adapter;
        }
        // getDelegateAdapter skips factory e, so the lookup returns the next adapter in line
        // instead of this one.
        adapter = this.c.getDelegateAdapter(this.e, this.d);
        this.g = adapter;
        return adapter;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        // With no deserializer, the fallback adapter reads straight from the stream without
        // building a tree.
        if (this.b == null) {
            return a().read(jsonReader);
        }
        JsonElement element = Streams.parse(jsonReader);
        // A JSON null returns null without calling the deserializer, so a deserializer never
        // receives JsonNull.
        if (element.isJsonNull()) {
            return null;
        }
        return this.b.deserialize(element, this.d.getType(), this.f);
    }

    @Override
    public void write(JsonWriter jsonWriter, T t) throws IOException {
        if (this.a == null) {
            a().write(jsonWriter, t);
        } else if (t == null) {
            jsonWriter.nullValue();
        } else {
            Streams.write(this.a.serialize(t, this.d.getType(), this.f), jsonWriter);
        }
    }

    private static final class b implements TypeAdapterFactory {
        private final JsonDeserializer<?> e;
        private final Class<?> c;
        private final boolean b;
        private final JsonSerializer<?> d;
        private final TypeToken<?> a;

        b(Object obj, TypeToken<?> typeToken, boolean matchRawType, Class<?> hierarchyType) {
            boolean hasAdapter = true;
            // An object that implements both interfaces fills both fields.
            this.d = obj instanceof JsonSerializer ? (JsonSerializer) obj : null;
            this.e = obj instanceof JsonDeserializer ? (JsonDeserializer) obj : null;
            if (this.d == null && this.e == null) {
                hasAdapter = false;
            }
            // Throws IllegalArgumentException when obj is neither a serializer nor a deserializer.
            $Gson$Preconditions.checkArgument(hasAdapter);
            this.a = typeToken;
            this.b = matchRawType;
            this.c = hierarchyType;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            boolean matches;
            boolean assignable = true;
            if (this.a != null) {
                if (this.a.equals(type)) {
                    matches = true;
                } else if (this.b && this.a.getType() == type.getRawType()) {
                    matches = true;
                } else {
                    matches = false;
                }
            } else {
                // Used when no token is given. Any type whose raw class is c or a subclass of c
                // matches.
                if (!this.c.isAssignableFrom(type.getRawType())) {
                    assignable = false;
                }
                matches = assignable;
            }
            if (matches) {
                // Passes this factory so that the fallback lookup in a() can skip past it.
                return new l(this.d, this.e, gson, type, this);
            }
            return null;
        }
    }

    private final class a_2 implements JsonDeserializationContext, JsonSerializationContext {
        @Override
        public JsonElement serialize(Object obj) {
            return l.this.c.toJsonTree(obj);
        }

        @Override
        public JsonElement serialize(Object obj, Type type) {
            return l.this.c.toJsonTree(obj, type);
        }

        @Override
        public <R> R deserialize(JsonElement jsonElement, Type type) throws JsonParseException {
            return l.this.c.fromJson(jsonElement, type);
        }
    }
}
