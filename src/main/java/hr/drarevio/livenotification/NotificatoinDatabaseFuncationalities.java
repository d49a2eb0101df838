/*
 * Declares an empty class in the notification package, with no fields or methods.
 */
package hr.drarevio.livenotification;

public class NotificatoinDatabaseFuncationalities {
}
