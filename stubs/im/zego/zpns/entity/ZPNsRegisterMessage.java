// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): the result of a registration (the token in commandResult),
// handed to the app's receiver in an intent extra.
package im.zego.zpns.entity;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;

import java.io.Serializable;

public class ZPNsRegisterMessage implements Serializable {
    private ZPNsConstants.PushCmdType pushCmdType = ZPNsConstants.PushCmdType.REGISTER;
    private ZPNsErrorCode errorCode;
    private ZPNsConstants.PushSource pushSource;
    private String commandResult;
    private String msg;

    public ZPNsConstants.PushCmdType getPushCmdType() {
        return pushCmdType;
    }

    public ZPNsErrorCode getErrorCode() {
        return errorCode;
    }

    public ZPNsConstants.PushSource getPushSource() {
        return pushSource;
    }

    public String getCommandResult() {
        return commandResult;
    }

    public String getMsg() {
        return msg;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ZPNsRegisterMessage m = new ZPNsRegisterMessage();

        public Builder pushCmdType(ZPNsConstants.PushCmdType type) {
            m.pushCmdType = type;
            return this;
        }

        public Builder errorCode(ZPNsErrorCode errorCode) {
            m.errorCode = errorCode;
            return this;
        }

        public Builder pushSource(ZPNsConstants.PushSource source) {
            m.pushSource = source;
            return this;
        }

        public Builder commandResult(String result) {
            m.commandResult = result;
            return this;
        }

        public Builder msg(String msg) {
            m.msg = msg;
            return this;
        }

        public ZPNsRegisterMessage build() {
            return m;
        }
    }
}
