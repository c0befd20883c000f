/*
 * Holds static serializers that write Cognito and KMS model objects as JSON through AwsJsonWriter,
 * a helper that turns a Tag into request parameters, and interface methods driven by the int field
 * a. Each serializer opens an object and writes a key only when its getter is non-null. Nested
 * types are written inline, or the key is named and a helper is called. The object is then closed,
 * so a model with every field null becomes {}. The static c_2 fields hold instances made on first
 * use, each with its own a. Instance methods read a as a corner radius, an animation resource id,
 * a fade mode or the argument for j3_2.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.s0_2;
import androidx.core.text.PrecomputedTextCompat;
import androidx.media3.exoplayer.mediacodec.r_2;

import anim.AnimationFactory;

import cn.hutool.dfa.SensitiveProcessor;

import com.amazonaws.DefaultRequest;
import com.amazonaws.services.cognitoidentityprovider.model.AccountRecoverySettingType;
import com.amazonaws.services.cognitoidentityprovider.model.AccountTakeoverActionType;
import com.amazonaws.services.cognitoidentityprovider.model.AccountTakeoverActionsType;
import com.amazonaws.services.cognitoidentityprovider.model.AccountTakeoverRiskConfigurationType;
import com.amazonaws.services.cognitoidentityprovider.model.AnalyticsMetadataType;
import com.amazonaws.services.cognitoidentityprovider.model.CompromisedCredentialsActionsType;
import com.amazonaws.services.cognitoidentityprovider.model.CompromisedCredentialsRiskConfigurationType;
import com.amazonaws.services.cognitoidentityprovider.model.DeviceConfigurationType;
import com.amazonaws.services.cognitoidentityprovider.model.NotifyConfigurationType;
import com.amazonaws.services.cognitoidentityprovider.model.NotifyEmailType;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordPolicyType;
import com.amazonaws.services.cognitoidentityprovider.model.RecoveryOptionType;
import com.amazonaws.services.cognitoidentityprovider.model.SMSMfaSettingsType;
import com.amazonaws.services.cognitoidentityprovider.model.UserPoolPolicyType;
import com.amazonaws.services.kms.model.GrantConstraints;
import com.amazonaws.services.securitytoken.model.Tag;
import com.amazonaws.util.StringUtils;
import com.amazonaws.util.json.AwsJsonWriter;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.google.api.client.repackaged.com.google.common.base.Splitter;
import com.google.api.client.repackaged.com.google.common.base.d1_2;
import com.google.api.client.repackaged.com.google.common.base.y0_2;
import com.google.common.base.f2_2;
import com.google.common.base.h2_2;
import com.google.common.reflect.b0_2;

import fade.FadeResult;

import io.reactivex.internal.operators.observable.d3;
import io.reactivex.internal.operators.observable.g3_2;
import io.reactivex.internal.operators.observable.j3_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import shape.RoundRectDrawer;

import transition.Interpolation;

import video.ByteBufferDataSource;
import video.Decommissionable;
import video.RetrieverInitializer;

public class c_2 implements e_2, r_2, SensitiveProcessor, RetrieverInitializer, Lifecycle, RoundRectDrawer,
        transition.FadeEvaluator, fadetransition.FadeEvaluator, Decommissionable, AnimationFactory, d1_2, h2_2, d3 {
    /**
     * These shared instances are created on demand, for example k with 14 inside p and e with 8
     * inside n(). Until that first use they stay null.
     */
    public static c_2 b;
    public static c_2 c;
    public static c_2 d_2;
    public static c_2 e;
    public static c_2 f;
    public static c_2 g;
    public static c_2 h;
    public static c_2 i;
    public static c_2 j;
    public static c_2 k;
    public static c_2 l;
    public static c_2 m;
    public static c_2 n;
    public static c_2 o;
    public static c_2 p;
    public static c_2 q;
    /**
     * Its meaning depends on the method that reads it. It is a radius in drawRoundedRect, a
     * resource id in loadAnimation, a mode selector in the two fade builders (26 and 28), and a
     * constructor argument in call.
     */
    public int a;

    public c_2(int i) {
        this.a = i;
    }

    /**
     * Without an argument the value 3 is used. That value then becomes the radius, resource id or
     * j3_2 argument, depending on the method called.
     */
    public c_2() {
        this(3);
    }

    /**
     * Writes the recovery settings as one object. If the mechanism list is null the result is just
     * {}. Null entries in the list are skipped, so the JSON array can be shorter than the list.
     * For example, [ {Priority 1, Name null}, null ] gives
     * {"RecoveryMechanisms":[{"Priority":1}]}.
     */
    public static void p(AccountRecoverySettingType accountRecoverySettingType, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (accountRecoverySettingType.getRecoveryMechanisms() != null) {
            List<RecoveryOptionType> recoveryMechanisms = accountRecoverySettingType.getRecoveryMechanisms();
            awsJsonWriter.name("RecoveryMechanisms");
            awsJsonWriter.beginArray_2();
            for (RecoveryOptionType recoveryOptionType : recoveryMechanisms) {
                if (recoveryOptionType != null) {
                    // The cached instance is created once and only passed to getClass(). Each
                    // option is written inline below as an object holding whichever of Priority
                    // and Name are non-null.
                    if (k == null) {
                        k = new c_2(14);
                    }
                    c_2 recoveryOptionAdapter = k;
                    recoveryOptionAdapter.getClass();
                    awsJsonWriter.beginObject_2();
                    if (recoveryOptionType.getPriority() != null) {
                        Integer priority = recoveryOptionType.getPriority();
                        awsJsonWriter.name("Priority");
                        awsJsonWriter.value(priority);
                    }
                    if (recoveryOptionType.getName() != null) {
                        String name = recoveryOptionType.getName();
                        awsJsonWriter.name("Name");
                        awsJsonWriter.value(name);
                    }
                    awsJsonWriter.endObject_2();
                }
            }
            awsJsonWriter.endArray_2();
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * Writes up to two sections, NotifyConfiguration and Actions. A section whose getter returns
     * null is left out entirely, key included. Inside each section, every sub-field follows the
     * same non-null rule.
     */
    public static void q(AccountTakeoverRiskConfigurationType accountTakeoverRiskConfigurationType, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (accountTakeoverRiskConfigurationType.getNotifyConfiguration() != null) {
            NotifyConfigurationType notifyConfiguration = accountTakeoverRiskConfigurationType.getNotifyConfiguration();
            awsJsonWriter.name("NotifyConfiguration");
            if (d.h == null) {
                d.h = new d();
            }
            d notifyConfigurationAdapter = d.h;
            notifyConfigurationAdapter.getClass();
            // From, ReplyTo and SourceArn are written as plain strings inside the nested object.
            // The three email slots below are handed off instead.
            awsJsonWriter.beginObject_2();
            if (notifyConfiguration.getFrom() != null) {
                String from = notifyConfiguration.getFrom();
                awsJsonWriter.name("From");
                awsJsonWriter.value(from);
            }
            if (notifyConfiguration.getReplyTo() != null) {
                String replyTo = notifyConfiguration.getReplyTo();
                awsJsonWriter.name("ReplyTo");
                awsJsonWriter.value(replyTo);
            }
            if (notifyConfiguration.getSourceArn() != null) {
                String sourceArn = notifyConfiguration.getSourceArn();
                awsJsonWriter.name("SourceArn");
                awsJsonWriter.value(sourceArn);
            }
            // The key is named before b0_2.r is called, so that call must write exactly one
            // complete value for it. BlockEmail, NoActionEmail and MfaEmail all reuse the same
            // cached b0_2.j, created with 12.
            if (notifyConfiguration.getBlockEmail() != null) {
                NotifyEmailType blockEmail = notifyConfiguration.getBlockEmail();
                awsJsonWriter.name("BlockEmail");
                if (b0_2.j == null) {
                    b0_2.j = new b0_2(12);
                }
                b0_2 notifyEmailAdapter = b0_2.j;
                notifyEmailAdapter.getClass();
                b0_2.r(blockEmail, awsJsonWriter);
            }
            if (notifyConfiguration.getNoActionEmail() != null) {
                NotifyEmailType noActionEmail = notifyConfiguration.getNoActionEmail();
                awsJsonWriter.name("NoActionEmail");
                if (b0_2.j == null) {
                    b0_2.j = new b0_2(12);
                }
                b0_2 notifyEmailAdapter = b0_2.j;
                notifyEmailAdapter.getClass();
                b0_2.r(noActionEmail, awsJsonWriter);
            }
            if (notifyConfiguration.getMfaEmail() != null) {
                NotifyEmailType mfaEmail = notifyConfiguration.getMfaEmail();
                awsJsonWriter.name("MfaEmail");
                if (b0_2.j == null) {
                    b0_2.j = new b0_2(12);
                }
                b0_2 notifyEmailAdapter = b0_2.j;
                notifyEmailAdapter.getClass();
                b0_2.r(mfaEmail, awsJsonWriter);
            }
            awsJsonWriter.endObject_2();
        }
        // Each of the low, medium and high levels names its key first and then leaves the value to
        // d.n. A null level drops its key, so three null levels give "Actions":{}.
        if (accountTakeoverRiskConfigurationType.getActions() != null) {
            AccountTakeoverActionsType actions = accountTakeoverRiskConfigurationType.getActions();
            awsJsonWriter.name("Actions");
            if (b0_2.d_2 == null) {
                b0_2.d_2 = new b0_2(6);
            }
            b0_2 actionsAdapter = b0_2.d_2;
            actionsAdapter.getClass();
            awsJsonWriter.beginObject_2();
            if (actions.getLowAction() != null) {
                AccountTakeoverActionType lowAction = actions.getLowAction();
                awsJsonWriter.name("LowAction");
                if (d.b == null) {
                    d.b = new d();
                }
                d actionAdapter = d.b;
                actionAdapter.getClass();
                d.n(lowAction, awsJsonWriter);
            }
            if (actions.getMediumAction() != null) {
                AccountTakeoverActionType mediumAction = actions.getMediumAction();
                awsJsonWriter.name("MediumAction");
                if (d.b == null) {
                    d.b = new d();
                }
                d actionAdapter = d.b;
                actionAdapter.getClass();
                d.n(mediumAction, awsJsonWriter);
            }
            if (actions.getHighAction() != null) {
                AccountTakeoverActionType highAction = actions.getHighAction();
                awsJsonWriter.name("HighAction");
                if (d.b == null) {
                    d.b = new d();
                }
                d actionAdapter = d.b;
                actionAdapter.getClass();
                d.n(highAction, awsJsonWriter);
            }
            awsJsonWriter.endObject_2();
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * Null strings in EventFilter are dropped from the array. An empty list still writes
     * "EventFilter":[]. Of the Actions object only EventAction is written. For example,
     * EventFilter ["SIGN_IN", null] with EventAction null gives
     * {"EventFilter":["SIGN_IN"],"Actions":{}}.
     */
    public static void s(CompromisedCredentialsRiskConfigurationType compromisedCredentialsRiskConfigurationType, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (compromisedCredentialsRiskConfigurationType.getEventFilter() != null) {
            List<String> eventFilter = compromisedCredentialsRiskConfigurationType.getEventFilter();
            awsJsonWriter.name("EventFilter");
            awsJsonWriter.beginArray_2();
            for (String str : eventFilter) {
                if (str != null) {
                    awsJsonWriter.value(str);
                }
            }
            awsJsonWriter.endArray_2();
        }
        if (compromisedCredentialsRiskConfigurationType.getActions() != null) {
            CompromisedCredentialsActionsType actions = compromisedCredentialsRiskConfigurationType.getActions();
            awsJsonWriter.name("Actions");
            if (b0_2.f == null) {
                b0_2.f = new b0_2(8);
            }
            b0_2 actionsAdapter = b0_2.f;
            actionsAdapter.getClass();
            awsJsonWriter.beginObject_2();
            if (actions.getEventAction() != null) {
                String eventAction = actions.getEventAction();
                awsJsonWriter.name("EventAction");
                awsJsonWriter.value(eventAction);
            }
            awsJsonWriter.endObject_2();
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * Only the PasswordPolicy section is written, with up to six optional fields. Booleans are
     * unboxed after their null check, and Integers are passed boxed. For example, MinimumLength 8
     * and RequireSymbols false with the rest null gives
     * {"PasswordPolicy":{"MinimumLength":8,"RequireSymbols":false}}.
     */
    public static void v(UserPoolPolicyType userPoolPolicyType, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (userPoolPolicyType.getPasswordPolicy() != null) {
            PasswordPolicyType passwordPolicy = userPoolPolicyType.getPasswordPolicy();
            awsJsonWriter.name("PasswordPolicy");
            if (d.i == null) {
                d.i = new d();
            }
            d passwordPolicyAdapter = d.i;
            passwordPolicyAdapter.getClass();
            awsJsonWriter.beginObject_2();
            if (passwordPolicy.getMinimumLength() != null) {
                Integer minimumLength = passwordPolicy.getMinimumLength();
                awsJsonWriter.name("MinimumLength");
                awsJsonWriter.value(minimumLength);
            }
            if (passwordPolicy.getRequireUppercase() != null) {
                Boolean requireUppercase = passwordPolicy.getRequireUppercase();
                awsJsonWriter.name("RequireUppercase");
                awsJsonWriter.value(requireUppercase.booleanValue());
            }
            if (passwordPolicy.getRequireLowercase() != null) {
                Boolean requireLowercase = passwordPolicy.getRequireLowercase();
                awsJsonWriter.name("RequireLowercase");
                awsJsonWriter.value(requireLowercase.booleanValue());
            }
            if (passwordPolicy.getRequireNumbers() != null) {
                Boolean requireNumbers = passwordPolicy.getRequireNumbers();
                awsJsonWriter.name("RequireNumbers");
                awsJsonWriter.value(requireNumbers.booleanValue());
            }
            if (passwordPolicy.getRequireSymbols() != null) {
                Boolean requireSymbols = passwordPolicy.getRequireSymbols();
                awsJsonWriter.name("RequireSymbols");
                awsJsonWriter.value(requireSymbols.booleanValue());
            }
            if (passwordPolicy.getTemporaryPasswordValidityDays() != null) {
                Integer temporaryPasswordValidityDays = passwordPolicy.getTemporaryPasswordValidityDays();
                awsJsonWriter.name("TemporaryPasswordValidityDays");
                awsJsonWriter.value(temporaryPasswordValidityDays);
            }
            awsJsonWriter.endObject_2();
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * Adds up to two request parameters. Their names are built from the prefix str and "Key" or
     * "Value" by MyView.NetworkHelper.plusStrings. A null key or null value leaves out that
     * parameter, so a tag with both null adds nothing.
     */
    public static void x(Tag tag, DefaultRequest defaultRequest, String str) {
        if (tag.getKey() != null) {
            defaultRequest.addParameter(MyView.NetworkHelper.plusStrings(str, "Key"), StringUtils.fromString(tag.getKey()));
        }
        if (tag.getValue() != null) {
            defaultRequest.addParameter(MyView.NetworkHelper.plusStrings(str, "Value"), StringUtils.fromString(tag.getValue()));
        }
    }

    /**
     * Returns the same instance on every call after the first, with a set to 8 when it was
     * created.
     */
    public static c_2 n() {
        if (e == null) {
            e = new c_2(8);
        }
        return e;
    }

    /**
     * Gives {} when the endpoint id is null, otherwise an object with that single string field.
     */
    public static void r(AnalyticsMetadataType analyticsMetadataType, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (analyticsMetadataType.getAnalyticsEndpointId() != null) {
            String analyticsEndpointId = analyticsMetadataType.getAnalyticsEndpointId();
            awsJsonWriter.name("AnalyticsEndpointId");
            awsJsonWriter.value(analyticsEndpointId);
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * Each of the two flags is written only when non-null, and is unboxed to a primitive boolean
     * before writing.
     */
    public static void t(DeviceConfigurationType deviceConfigurationType, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (deviceConfigurationType.getChallengeRequiredOnNewDevice() != null) {
            Boolean challengeRequiredOnNewDevice = deviceConfigurationType.getChallengeRequiredOnNewDevice();
            awsJsonWriter.name("ChallengeRequiredOnNewDevice");
            awsJsonWriter.value(challengeRequiredOnNewDevice.booleanValue());
        }
        if (deviceConfigurationType.getDeviceOnlyRememberedOnUserPrompt() != null) {
            Boolean deviceOnlyRememberedOnUserPrompt = deviceConfigurationType.getDeviceOnlyRememberedOnUserPrompt();
            awsJsonWriter.name("DeviceOnlyRememberedOnUserPrompt");
            awsJsonWriter.value(deviceOnlyRememberedOnUserPrompt.booleanValue());
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * Enabled and PreferredMfa follow the same rule: they are written only when set, as primitive
     * booleans.
     */
    public static void u(SMSMfaSettingsType smsMfaSettingsType, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (smsMfaSettingsType.getEnabled() != null) {
            Boolean enabled = smsMfaSettingsType.getEnabled();
            awsJsonWriter.name("Enabled");
            awsJsonWriter.value(enabled.booleanValue());
        }
        if (smsMfaSettingsType.getPreferredMfa() != null) {
            Boolean preferredMfa = smsMfaSettingsType.getPreferredMfa();
            awsJsonWriter.name("PreferredMfa");
            awsJsonWriter.value(preferredMfa.booleanValue());
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * Writes each context map as a nested object whose JSON names are the map keys. Entries with
     * null values are skipped, and their keys are skipped with them. Output order follows the
     * map's own iteration order. For example, {"dept":"x","team":null} gives
     * "EncryptionContextSubset":{"dept":"x"}, and an empty map gives {}.
     */
    public static void w(GrantConstraints grantConstraints, AwsJsonWriter awsJsonWriter) throws IOException {
        awsJsonWriter.beginObject_2();
        if (grantConstraints.getEncryptionContextSubset() != null) {
            Map<String, String> encryptionContextSubset = grantConstraints.getEncryptionContextSubset();
            awsJsonWriter.name("EncryptionContextSubset");
            awsJsonWriter.beginObject_2();
            for (Map.Entry<String, String> entry : encryptionContextSubset.entrySet()) {
                String value = entry.getValue();
                if (value != null) {
                    awsJsonWriter.name(entry.getKey());
                    awsJsonWriter.value(value);
                }
            }
            awsJsonWriter.endObject_2();
        }
        if (grantConstraints.getEncryptionContextEquals() != null) {
            Map<String, String> encryptionContextEquals = grantConstraints.getEncryptionContextEquals();
            awsJsonWriter.name("EncryptionContextEquals");
            awsJsonWriter.beginObject_2();
            for (Map.Entry<String, String> entry : encryptionContextEquals.entrySet()) {
                String value = entry.getValue();
                if (value != null) {
                    awsJsonWriter.name(entry.getKey());
                    awsJsonWriter.value(value);
                }
            }
            awsJsonWriter.endObject_2();
        }
        awsJsonWriter.endObject_2();
    }

    /**
     * The listener is started at once and no reference is kept. That is why removeListener has
     * nothing to undo.
     */
    @Override
    public void addListener(LifecycleListener lifecycleListener) {
        lifecycleListener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener lifecycleListener) {
    }

    /**
     * Builds a new j3_2 from a on every call, so no state is shared between results.
     */
    @Override
    public g3_2 call() {
        return new j3_2(a);
    }

    /**
     * Does nothing; this class holds no resources of its own.
     */
    @Override
    public void decommission() {
    }

    /**
     * Each call returns a new y0_2 over the given splitter and text, with this instance and the
     * constant 2 passed along.
     */
    @Override
    public Iterator e(Splitter splitter, CharSequence charSequence) {
        return new y0_2(this, splitter, charSequence, 2);
    }

    /**
     * Like e, but builds an f2_2 with the constant 3.
     */
    @Override
    public f2_2 f(com.google.common.base.Splitter splitter, CharSequence charSequence) {
        return new f2_2(this, splitter, charSequence, 3);
    }

    /**
     * Reads straight from the platform codec list. Valid indexes run from 0 to i() minus one,
     * because i() returns MediaCodecList.getCodecCount().
     */
    @Override
    public MediaCodecInfo a(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    /**
     * Reports false for every name and capability set.
     */
    @Override
    public boolean h(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    /**
     * True only for the feature "secure-playback" together with the MIME type "video/avc". For
     * example, "secure-playback" with "video/hevc" gives false.
     */
    @Override
    public boolean d(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public int i() {
        return MediaCodecList.getCodecCount();
    }

    /**
     * The one value a is used for both the x and y corner radii. With the default constructor that
     * is 3 for each corner.
     */
    @Override
    public void drawRoundedRect(Canvas canvas, Paint paint, RectF rectF) {
        float radius = a;
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * The instance must have been built with an animation resource id in a, because that id is
     * passed straight to AnimationUtils.
     */
    @Override
    public Animation loadAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, a);
    }

    /**
     * When a is 26, the start alpha is fixed at 255. The end alpha comes from Interpolation.lerp
     * with alpha ends 0 and 255, bounds f2 and f3, at f, and the flag is true. For any other a,
     * s0_2.a turns f3, f2 and 0.35 into a crossover point that splits the range. The start alpha
     * then goes from 255 to 0 over f2 to the crossover, the end alpha from 0 to 255 over the
     * crossover to f3, and the flag is false.
     */
    @Override
    public FadeResult buildColorPair(float f, float f2, float f3) {
        switch (this.a) {
            case 26: {
                int endAlpha = Interpolation.lerp(0, f2, f3, 255, f);
                return new FadeResult(255, endAlpha, true);
            }
            default: {
                float crossover = s0_2.a(f3, f2, 0.35f, f2);
                int startAlpha = Interpolation.lerp(255, f2, crossover, 0, f);
                int endAlpha = Interpolation.lerp(0, crossover, f3, 255, f);
                return new FadeResult(startAlpha, endAlpha, false);
            }
        }
    }

    /**
     * Mirrors buildColorPair for the other FadeEvaluator interface. It switches on 28 instead of
     * 26 and calls fadetransition.Interpolation.lerp, so changing one method does not change the
     * other.
     */
    @Override
    public FadeResult buildHslColorPair(float f, float f2, float f3) {
        switch (this.a) {
            case 28: {
                int endAlpha = fadetransition.Interpolation.lerp(0, f2, f3, 255, f);
                return new FadeResult(255, endAlpha, true);
            }
            default: {
                float crossover = s0_2.a(f3, f2, 0.35f, f2);
                int startAlpha = fadetransition.Interpolation.lerp(255, f2, crossover, 0, f);
                int endAlpha = fadetransition.Interpolation.lerp(0, crossover, f3, 255, f);
                return new FadeResult(startAlpha, endAlpha, false);
            }
        }
    }

    /**
     * Always false for this class.
     */
    @Override
    public boolean m() {
        return false;
    }

    /**
     * True only for PrecomputedTextCompat instances. A null Spannable gives false, because
     * instanceof is false for null.
     */
    public boolean o(Spannable spannable) {
        return spannable instanceof PrecomputedTextCompat;
    }

    /**
     * obj must be a ByteBuffer, or the cast throws ClassCastException. The buffer is wrapped in a
     * ByteBufferDataSource, and that wrapper is what the retriever reads from.
     */
    @Override
    public void setDataSourceFromBuffer(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
    }
}
