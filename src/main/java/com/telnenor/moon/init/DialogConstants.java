package com.telnenor.moon.init;

/**
 * Names and priorities of the dialogs that go through the dialog controller. The enum name is the
 * dialog type; a higher priority ranks the dialog before lower ones.
 */
public class DialogConstants {

    public enum TYPE {
        check_account_error(100),
        tao_pass_word(90),
        tao_pass_word_dx(90),
        moon_share_copy_success(80),
        moon_share_save_permission(80),
        notification(20),
        market(10);

        private final int priority;

        TYPE(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }
}
