/*
 * Static wrappers that forward one call each to the platform Notification,
 * Notification.MessagingStyle and Person APIs, adding no logic. warmUp has an empty body. Callers
 * must run on an API level that has android.app.Person and these methods.
 */
package Tools;

import android.app.Notification;
import android.app.Person;

/**
 * 兼容性
 */
public abstract class NotificationCompatHelper {

    public static void warmUp() {
    }

    public static Notification.MessagingStyle createMessagingStyle(Person user) {
        return new Notification.MessagingStyle(user);
    }

    public static Person.Builder createPersonBuilder() {
        return new Person.Builder();
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    /**
     * The timestamp and text are passed through unchanged to the platform Message constructor.
     */
    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, Person user) {
        return new Notification.MessagingStyle.Message(text, timestamp, user);
    }

    public static void setGroupConversation(Notification.MessagingStyle style, boolean groupConversation) {
        style.setGroupConversation(groupConversation);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
