/*
 * Groups the login-flow events as classes nested in an otherwise empty LoginEvent holder. Most are
 * bodiless IEvent markers, so subscribers tell them apart by class alone. AccountStatusErrorEvent
 * alone carries data: a CheckAccountModel and an ErrorType, both set by its constructor.
 */
package com.telnenor.moon.eventbus;

import com.telnenor.union.app.aalogin.model.CheckAccountModel;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class LoginEvent {
    public static transient volatile IpChange $ipChange;

    public static final class MamaAccountFrozenEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    public static final class NeedAgreementEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    public static final class NotMatchAccountConditionEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    public static final class TaobaoAccountNotSecurityEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    public static final class LoginCancelEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    public static final class LoginSystemErrorEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    public static final class LogoutEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    public static final class LoginSuccessEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
    }

    /**
     * Public mutable fields: subscribers read model and type directly, and either may be null if
     * the constructor was given null.
     */
    public static final class AccountStatusErrorEvent implements IEvent {
        public static transient volatile IpChange $ipChange;
        public CheckAccountModel model;
        public ErrorType type;

        /**
         * Seven status categories carried in the type field; nothing in this file attaches
         * behavior to them.
         */
        public enum ErrorType {
            OTHER,
            ACCOUNT_FREEZING,
            ALIPAY_NOT_AUTH,
            ACCOUNT_DESCRIPTION,
            LOGOUT,
            REGISTER,
            REAL_IDENTITY;

            public static transient volatile IpChange $ipChange;

            /**
             * Always throws. A null name makes name.hashCode() throw NullPointerException; any
             * other name gets an InstantReloadException naming the method, its hash code and this
             * enum's path. The catch routes either exception through rethrow$.
             */
            public static Object ipc$super(ErrorType errorType, String name, Object... args) {
                try {
                    name.hashCode();
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/telnenor/moon/eventbus/LoginEvent$AccountStatusErrorEvent$ErrorType"));
                } catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
            }

            /**
             * Throws the given Throwable as the generic type T, so checked exceptions pass out
             * without a throws clause. The RuntimeException return type lets callers write throw
             * rethrow$(...).
             */
            private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
                throw (T) throwable;
            }
        }

        public AccountStatusErrorEvent(CheckAccountModel checkAccountModel, ErrorType errorType) {
            this.model = checkAccountModel;
            this.type = errorType;
        }
    }
}
