// Stand-in for com.yanzhenjie.durban.Controller of the Durban crop library (called by its
// shortened member names): the switches of the crop screen's controller bar. The stand-in crop
// screen (DurbanActivity) has no controller bar, so the switches are accepted and not kept.
package com.yanzhenjie.durban;

public class Controller {

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {

        /** enable */
        public Builder a(boolean value) {
            return this;
        }

        /** rotation */
        public Builder b(boolean value) {
            return this;
        }

        /** rotation title */
        public Builder c(boolean value) {
            return this;
        }

        /** scale */
        public Builder d(boolean value) {
            return this;
        }

        /** scale title */
        public Builder e(boolean value) {
            return this;
        }

        public Controller a() {
            return new Controller();
        }
    }
}
