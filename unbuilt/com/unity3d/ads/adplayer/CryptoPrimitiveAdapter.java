/*
 * Serves many single-method interfaces from one object whose only state is kind; a, b, c, d, e and
 * g switch on it, each default taking every unlisted value. The crypto methods cover Tink AES-CMAC
 * and HMAC keys: a builds from a key, b parses a serialized key, c turns parameters into a
 * template, d serializes a key and e parses parameters from a template. b and d work on the same
 * key protos in opposite directions, as c and e do for templates, so a changed field needs both
 * sides updated. apply, f and onActivityResult ignore kind.
 */
package com.unity3d.ads.adplayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.ThrowHelper;

import com.google.crypto.tink.shaded.protobuf.g_2;
import com.google.crypto.tink.shaded.protobuf.v_2;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;

import f4.d0_2;
import f4.f0_2;
import f4.h0_2;
import f4.l_2;
import f4.m0_2;
import f4.n_2;
import f4.p_2;
import f4.r0_2;
import f4.t0_2;
import f4.t_2;

import g4.h_2;
import g4.k_2;

import i5.j_2;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import k4.b1_2;
import k4.b2_2;
import k4.d1_2;
import k4.f1_2;
import k4.i1_2;
import k4.j1_2;
import k4.x0;
import k4.z0_2;

import n4.o_2;

import z3.i_2;

public final class CryptoPrimitiveAdapter implements ActivityResultCallback, p_2, m0_2, t4.d_2, h0_2, f0_2, n_2, k2.d_2, k5.p_2 {
    /**
     * Fixed at construction and read by a, b, c, d, e and g; each switch lists its own values: 5
     * to 8 for a, 14 for b, 11 for c, 4 and 13 for d, 12 for e, 25 to 28 for g.
     */
    public final int kind;

    public CryptoPrimitiveAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Message is prefix, then suffixObj, then value, joined by StringBuilder.append with no
     * separator, so a null argument appears as the text null; e.g. prefix "bad size ", suffixObj
     * 16, value "!" gives "bad size 16!".
     */
    public static void throwIllegalArgumentTriple(Object suffixObj, Object value, String prefix) {
        String message = new StringBuilder(prefix).append(suffixObj).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * cause is only appended to the message text; it is not attached as the thrown exception's
     * cause.
     */
    public static void throwIllegalStateWrapped(Object cause, String prefix) {
        Object message = new StringBuilder(prefix).append(cause).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * Appends arg2, arg3 and arg4 after prefix in that order with no separators.
     */
    public static void throwIllegalArgumentQuad(String prefix, Object arg2, Object arg3, Object arg4) {
        StringBuilder sb = new StringBuilder(prefix).append(arg2).append(arg3).append(arg4);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Same prefix-then-value message as the neighbouring helpers; only the thrown type differs,
     * IllegalArgumentException here and IllegalStateException in throwIllegalState.
     */
    public static void throwIllegalArgument(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    /**
     * FileNotFoundException is checked, so every caller must catch or declare it, unlike the other
     * helpers.
     */
    public static void throwFileNotFound(Object value, String prefix) throws FileNotFoundException {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new FileNotFoundException(message);
    }

    /**
     * Calls obj.toString() explicitly, so a null obj raises NullPointerException before the j_2 is
     * built, whereas the other helpers append null as text.
     */
    public static void throwWithToString(Object obj, String prefix) {
        Object message = new StringBuilder(prefix).append((Object) obj.toString()).toString();
        throw new j_2((String) message);
    }

    /**
     * Builds from a key for kinds 5 to 8; every other kind takes the default branch, which reads
     * the serialization stored in a t_2.
     */
    @Override
    public Object a(r2.c_2 key) throws GeneralSecurityException {
        switch (this.kind) {
            case 5:
                g4.a_2 cmacKey = (g4.a_2) key;
                // Only exactly 32 passes; any other value goes to the size message below.
                if (cmacKey.a.a == 32) {
                    // The 32-byte path continues only when e2.c_2.c(1) returns true; then a
                    // provider from f4.a_2.m() is tried first.
                    if (e2.c_2.c(1)) {
                        // A null provider skips the try and goes straight to the no-argument
                        // h4.b_2.
                        Provider provider = f4.a_2.m();
                        if (provider != null) {
                            try {
                                return h4.b_2.a(cmacKey, provider);
                            } catch (GeneralSecurityException ignored) {
                                // fall back to the default implementation below
                            }
                        }
                        return new h4.b_2();
                    }
                    // Reached when e2.c_2.c(1) fails. The null return runs only if ThrowHelper.s returns
                    // normally.
                    ThrowHelper.s("Cannot use AES-CMAC in FIPS-mode.");
                    return null;
                }
                ThrowHelper.s("AesCmacKey size wrong, must be 32 bytes");
                return null;
            // Same 32 check as kind 5, but with no e2.c_2 gate and no provider lookup; the key
            // goes straight into o_2.
            case 6:
                g4.a_2 aesCmacKey = (g4.a_2) key;
                if (aesCmacKey.a.a == 32) {
                    return new o_2(aesCmacKey);
                }
                ThrowHelper.s("AesCmacKey size wrong, must be 32 bytes");
                return null;
            case 7:
                // The cast fails fast with ClassCastException if key is not an h_2; the primitive
                // is returned only when e2.c_2.d(2) is true.
                h_2 hmacKey = (h_2) key;
                h4.b_2 hmacPrimitive = new h4.b_2();
                if (e2.c_2.d(2)) {
                    return hmacPrimitive;
                }
                ThrowHelper.s("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                return null;
            case 8:
                // No size or mode check on this path; any h_2 is accepted.
                h_2 macKey = (h_2) key;
                return new o_2(macKey);
            default:
                // Reads the stored serialization, lets t_2.f0 inspect it, then looks up a factory
                // in l_2.d by i_2.class and serialization.a and applies it to serialization.c.
                f4.ThrowHelper serialization = ((t_2) key).a;
                t_2.f0(serialization);
                Integer idRequirement = serialization.f;
                i_2 primitive = (i_2) l_2.d.a(i_2.class, serialization.a).a(serialization.c);
                // The ordinal of serialization.e picks the call: 1 uses d0_2.b(idRequirement), 2
                // and 4 use d0_2.a(idRequirement), 3 uses d0_2.a.b() with no id, and 0 or anything
                // above 4 reaches the unknown output prefix message.
                int ordinal = serialization.e.ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            d0_2.a.b();
                        } else {
                            if (ordinal != 4) {
                                ThrowHelper.s("unknown output prefix type");
                                return null;
                            }
                            d0_2.a(idRequirement).b();
                        }
                    } else {
                        d0_2.a(idRequirement).b();
                    }
                } else {
                    d0_2.b(idRequirement).b();
                }
                return new h4.d_2();
        }
    }

    /**
     * Returns one built context per distinct transport_contexts row that has at least one matching
     * events row; with no such rows the list is empty.
     */
    @Override
    public Object apply(Object db) {
        // The empty String array means the query has no placeholders to bind.
        Cursor cursor = ((SQLiteDatabase) db)
                .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]);
        ArrayList list;
        try {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                // t._id stays in the SELECT so DISTINCT keeps contexts with equal backend,
                // priority and extras apart; the loop reads columns 1 to 3 only.
                a4.o_2 contextBuilder = d2.i_2.a();
                contextBuilder.p(cursor.getString(1));
                // The stored priority int is mapped through n2.a_2.b before it is assigned.
                contextBuilder.c = n2.a_2.b(cursor.getInt(2));
                String extras = cursor.getString(3);
                // A null extras column stays null; otherwise it is decoded with flag 0
                // (Base64.DEFAULT), and malformed text throws IllegalArgumentException out of the
                // loop.
                contextBuilder.b_4 = extras == null ? null : Base64.decode(extras, 0);
                list.add(contextBuilder.d());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public r2.c_2 b(t0_2 serialized) throws GeneralSecurityException {
        // The t0_2 argument is cast before the switch, so any other subtype raises
        // ClassCastException for both kinds.
        f4.ThrowHelper serialization = (f4.ThrowHelper) serialized;
        switch (this.kind) {
            case 14:
                // The type URL must match exactly; the null return is reached only if a4.d_2.j
                // returns.
                if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    a4.d_2.j("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
                    return null;
                }
                try {
                    k4.b_2 protoKey = k4.b_2.D(serialization.c, com.google.crypto.tink.shaded.protobuf.p_2.a());
                    // This GeneralSecurityException is not among the caught types, so it escapes
                    // with its own message rather than the parse-failed one.
                    if (protoKey.B() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Parameters take the key byte length, protoKey.A().z() and the output prefix
                    // mapped back from serialization.e; e.g. a 32-byte key gives q(32).
                    a4.o_2 parametersBuilder = g4.d_2.b();
                    parametersBuilder.q(protoKey.z().size());
                    parametersBuilder.r(protoKey.A().z());
                    parametersBuilder.b_4 = h4.a_2.b(serialization.e);
                    g4.d_2 parameters = parametersBuilder.f();
                    a4.o_2 keyBuilder = new a4.o_2(23, false);
                    keyBuilder.b_4 = null;
                    keyBuilder.c = null;
                    keyBuilder.d = parameters;
                    byte[] keyBytes = protoKey.z().i();
                    // b_4 and c, cleared above, are set here to the wrapped key bytes and to
                    // serialization.f as the id requirement; d keeps the parameters.
                    keyBuilder.b_4 = new m0.f0_2(o4.a_2.a(keyBytes));
                    keyBuilder.c = serialization.f;
                    return keyBuilder.e();
                } catch (com.google.crypto.tink.shaded.protobuf.d0_2 | IllegalArgumentException e) {
                    ThrowHelper.s("Parsing AesCmacKey failed");
                    return null;
                }
            // HMAC follows the AES-CMAC steps but also reads a hash type through h4.c_2.b.k and
            // the prefix through h4.c_2.a.k, and finishes with g() instead of e().
            default:
                if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    a4.d_2.j("Wrong type URL in call to HmacProtoSerialization.parseKey");
                    return null;
                }
                try {
                    z0_2 protoKey = z0_2.E(serialization.c, com.google.crypto.tink.shaded.protobuf.p_2.a());
                    if (protoKey.C() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    r1.h_2 parametersBuilder = g4.l_2.b();
                    parametersBuilder.b = protoKey.A().size();
                    parametersBuilder.c = protoKey.B().B();
                    parametersBuilder.d = (g4.j_2) h4.c_2.b.k(protoKey.B().A());
                    parametersBuilder.e = (k_2) h4.c_2.a.k(serialization.e);
                    g4.l_2 parameters = parametersBuilder.d();
                    a4.o_2 keyBuilder = new a4.o_2(25, false);
                    keyBuilder.b_4 = null;
                    keyBuilder.c = null;
                    keyBuilder.d = parameters;
                    byte[] keyBytes = protoKey.A().i();
                    keyBuilder.b_4 = new m0.f0_2(o4.a_2.a(keyBytes));
                    keyBuilder.c = serialization.f;
                    return keyBuilder.g();
                } catch (com.google.crypto.tink.shaded.protobuf.d0_2 | IllegalArgumentException e) {
                    ThrowHelper.s("Parsing HmacKey failed");
                    return null;
                }
        }
    }

    /**
     * Turns parameters into a template: kind 11 for AES-CMAC, every other kind for HMAC; both set
     * type URL, serialized key format and output prefix before r0_2.i wraps the result.
     */
    @Override
    public r0_2 c(z3.j_2 parameters) {
        j1_2 template;
        switch (this.kind) {
            case 11:
                g4.d_2 cmacParameters = (g4.d_2) parameters;
                i1_2 templateBuilder = j1_2.E();
                templateBuilder.f("type.googleapis.com/google.crypto.tink.AesCmacKey");
                v_2 keyFormatBuilder = k4.d_2.B();
                v_2 cmacParamsBuilder = k4.f_2.A();
                int tagSize = cmacParameters.b_4;
                // Each static setter is preceded by d() on the same builder; every field write in
                // this class keeps that pairing.
                cmacParamsBuilder.d();
                k4.f_2.x((k4.f_2) cmacParamsBuilder.b, tagSize);
                k4.f_2 cmacParams = (k4.f_2) cmacParamsBuilder.a();
                keyFormatBuilder.d();
                k4.d_2.y((k4.d_2) keyFormatBuilder.b, cmacParams);
                int keySize = cmacParameters.a;
                keyFormatBuilder.d();
                k4.d_2.x((k4.d_2) keyFormatBuilder.b, keySize);
                // The key format is serialized with e() into the template value, which e reads
                // back with k4.d_2.C.
                templateBuilder.g(((k4.d_2) keyFormatBuilder.a()).e());
                // h4.a_2.a maps parameters to the proto prefix; b and e use h4.a_2.b for the way
                // back.
                templateBuilder.e(h4.a_2.a(cmacParameters.c));
                template = (j1_2) templateBuilder.a();
                break;
            default:
                g4.l_2 hmacParameters = (g4.l_2) parameters;
                i1_2 hmacTemplateBuilder = j1_2.E();
                hmacTemplateBuilder.f("type.googleapis.com/google.crypto.tink.HmacKey");
                v_2 hmacKeyFormatBuilder = b1_2.D();
                v_2 hmacParamsBuilder = d1_2.C();
                int hmacTagSize = hmacParameters.b_4;
                hmacParamsBuilder.d();
                d1_2.y((d1_2) hmacParamsBuilder.b, hmacTagSize);
                // Hash type is written with h4.c_2.b.u, the reverse of the k lookups used when
                // parsing in b and e.
                x0 hashType = (x0) h4.c_2.b.u(hmacParameters.d);
                hmacParamsBuilder.d();
                d1_2.x((d1_2) hmacParamsBuilder.b, hashType);
                d1_2 hmacParams = (d1_2) hmacParamsBuilder.a();
                hmacKeyFormatBuilder.d();
                b1_2.x((b1_2) hmacKeyFormatBuilder.b, hmacParams);
                int hmacKeySize = hmacParameters.a;
                hmacKeyFormatBuilder.d();
                b1_2.y((b1_2) hmacKeyFormatBuilder.b, hmacKeySize);
                hmacTemplateBuilder.g(((b1_2) hmacKeyFormatBuilder.a()).e());
                hmacTemplateBuilder.e((b2_2) h4.c_2.a.u(hmacParameters.c));
                template = (j1_2) hmacTemplateBuilder.a();
                break;
        }
        return r0_2.i(template);
    }

    @Override
    public f4.ThrowHelper d(r2.c_2 key) throws GeneralSecurityException {
        switch (this.kind) {
            case 4:
                f4.ThrowHelper serialization = ((t_2) key).a;
                // t_2.f0 runs on the serialization before it is returned, the same step a's
                // default branch takes.
                t_2.f0(serialization);
                return serialization;
            case 13:
                g4.a_2 cmacKey = (g4.a_2) key;
                v_2 protoKeyBuilder = k4.b_2.C();
                g4.d_2 cmacParameters = cmacKey.a;
                v_2 cmacParamsBuilder = k4.f_2.A();
                int tagSize = cmacParameters.b_4;
                cmacParamsBuilder.d();
                k4.f_2.x((k4.f_2) cmacParamsBuilder.b, tagSize);
                k4.f_2 cmacParams = (k4.f_2) cmacParamsBuilder.a();
                protoKeyBuilder.d();
                k4.b_2.y((k4.b_2) protoKeyBuilder.b, cmacParams);
                // The raw key bytes come from cmacKey.b.a and are copied whole into the proto,
                // offset 0 through their length.
                byte[] keyBytes = ((o4.a_2) cmacKey.b.a).b();
                g_2 keyValue = com.google.crypto.tink.shaded.protobuf.h_2.d(keyBytes, 0, keyBytes.length);
                protoKeyBuilder.d();
                k4.b_2.x((k4.b_2) protoKeyBuilder.b, keyValue);
                g_2 serializedKey = ((k4.b_2) protoKeyBuilder.a()).e();
                b2_2 outputPrefix = h4.a_2.a(cmacKey.a.c);
                Integer idRequirement = cmacKey.d;
                String typeUrl = "type.googleapis.com/google.crypto.tink.AesCmacKey";
                // The result carries the type URL, serialized proto, SYMMETRIC material type,
                // output prefix and cmacKey.d as id requirement, the fields b reads back.
                return f4.ThrowHelper.a(typeUrl, serializedKey, f1_2.SYMMETRIC, outputPrefix, idRequirement);
            default:
                h_2 hmacKey = (h_2) key;
                v_2 hmacProtoKeyBuilder = z0_2.D();
                g4.l_2 hmacParameters = hmacKey.a;
                v_2 hmacParamsBuilder = d1_2.C();
                int hmacTagSize = hmacParameters.b_4;
                hmacParamsBuilder.d();
                d1_2.y((d1_2) hmacParamsBuilder.b, hmacTagSize);
                // Unlike AES-CMAC, HMAC params also carry a hash type, mapped through h4.c_2.b.u.
                x0 hashType = (x0) h4.c_2.b.u(hmacParameters.d);
                hmacParamsBuilder.d();
                d1_2.x((d1_2) hmacParamsBuilder.b, hashType);
                d1_2 hmacParams = (d1_2) hmacParamsBuilder.a();
                hmacProtoKeyBuilder.d();
                z0_2.x((z0_2) hmacProtoKeyBuilder.b, hmacParams);
                byte[] hmacKeyBytes = ((o4.a_2) hmacKey.b.a).b();
                g_2 hmacKeyValue = com.google.crypto.tink.shaded.protobuf.h_2.d(hmacKeyBytes, 0, hmacKeyBytes.length);
                hmacProtoKeyBuilder.d();
                z0_2.y((z0_2) hmacProtoKeyBuilder.b, hmacKeyValue);
                g_2 serializedHmacKey = ((z0_2) hmacProtoKeyBuilder.a()).e();
                b2_2 hmacOutputPrefix = (b2_2) h4.c_2.a.u(hmacKey.a.c);
                Integer hmacIdRequirement = hmacKey.d;
                return f4.ThrowHelper.a("type.googleapis.com/google.crypto.tink.HmacKey", serializedHmacKey, f1_2.SYMMETRIC, hmacOutputPrefix, hmacIdRequirement);
        }
    }

    /**
     * Reads parameters back from a template built by c: kind 12 parses AES-CMAC, every other kind
     * HMAC, each only after an exact type URL match.
     */
    @Override
    public z3.j_2 e(r0_2 serialization) throws GeneralSecurityException {
        switch (this.kind) {
            case 12:
                {
                    j1_2 template = (j1_2) serialization.c;
                    g4.d_2 parameters;
                    if (template.C().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                        k4.d_2 keyFormat;
                        try {
                            keyFormat = k4.d_2.C(template.D(), com.google.crypto.tink.shaded.protobuf.p_2.a());
                        } catch (com.google.crypto.tink.shaded.protobuf.d0_2 e) {
                            throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
                        }
                        // No version field is checked in this branch, unlike the HMAC one.
                        a4.o_2 parametersBuilder = g4.d_2.b();
                        parametersBuilder.q(keyFormat.z());
                        parametersBuilder.r(keyFormat.A().z());
                        parametersBuilder.b_4 = h4.a_2.b(template.B());
                        parameters = parametersBuilder.f();
                    } else {
                        // The null return is reached only if ThrowHelper.r returns normally.
                        ThrowHelper.r(template.C(), "Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ");
                        parameters = null;
                    }
                    return parameters;
                }
            default:
                {
                    j1_2 template = (j1_2) serialization.c;
                    g4.l_2 parameters;
                    if (template.C().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                        b1_2 keyFormat;
                        try {
                            keyFormat = b1_2.E(template.D(), com.google.crypto.tink.shaded.protobuf.p_2.a());
                        } catch (com.google.crypto.tink.shaded.protobuf.d0_2 e) {
                            throw new GeneralSecurityException("Parsing HmacParameters failed: ", e);
                        }
                        // A non-zero version is rejected with its number appended, e.g. version 1
                        // gives "Parsing HmacParameters failed: unknown Version 1".
                        if (keyFormat.C() != 0) {
                            throw new GeneralSecurityException("Parsing HmacParameters failed: unknown Version "
                                    + keyFormat.C());
                        }
                        r1.h_2 parametersBuilder = g4.l_2.b();
                        parametersBuilder.b = keyFormat.A();
                        parametersBuilder.c = keyFormat.B().B();
                        parametersBuilder.d = (g4.j_2) h4.c_2.b.k(keyFormat.B().A());
                        parametersBuilder.e = (k_2) h4.c_2.a.k(template.B());
                        parameters = parametersBuilder.d();
                    } else {
                        ThrowHelper.r(template.C(), "Wrong type URL in call to HmacProtoSerialization.parseParameters: ");
                        parameters = null;
                    }
                    return parameters;
                }
        }
    }

    @Override
    public Object f(a4.l_2 container) {
        return new g5.b_2(container.c(t4.o_2.a(g5.a_2.class)), GlobalLibraryVersionRegistrar.getInstance());
    }

    @Override
    public Object g() {
        switch (this.kind) {
            case 25:
                return new k5.o_2(true);
            case 26:
                return new LinkedHashMap<>();
            case 27:
                return new TreeMap<>();
            case 28:
                // ConcurrentHashMap and ConcurrentSkipListMap reject null keys and values, and
                // TreeMap with natural ordering rejects null keys; LinkedHashMap accepts both.
                return new ConcurrentHashMap<>();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        FullScreenWebViewDisplay.handleActivityResult((ActivityResult) result);
    }
}
