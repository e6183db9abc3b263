package com.quaroza.auth.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class DeviceSignIn extends
        GeneratedMessageLite<DeviceSignIn,
                DeviceSignIn.Builder> implements
        DeviceSignInOrBuilder {
    private DeviceSignIn() {
        signinDeviceId_ = "";
        signinDevice_ = "";
    }
    public static final int SIGNIN_DEVICE_ID_FIELD_NUMBER = 1;
    private String signinDeviceId_;
    /**
     * <pre>
     * 上次登录设备id
     * </pre>
     *
     * <code>string signin_device_id = 1;</code>
     */
    @Override
    public String getSigninDeviceId() {
        return signinDeviceId_;
    }
    /**
     * <pre>
     * 上次登录设备id
     * </pre>
     *
     * <code>string signin_device_id = 1;</code>
     */
    @Override
    public ByteString
    getSigninDeviceIdBytes() {
        return ByteString.copyFromUtf8(signinDeviceId_);
    }
    /**
     * <pre>
     * 上次登录设备id
     * </pre>
     *
     * <code>string signin_device_id = 1;</code>
     */
    private void setSigninDeviceId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        signinDeviceId_ = value;
    }
    /**
     * <pre>
     * 上次登录设备id
     * </pre>
     *
     * <code>string signin_device_id = 1;</code>
     */
    private void clearSigninDeviceId() {

        signinDeviceId_ = getDefaultInstance().getSigninDeviceId();
    }
    /**
     * <pre>
     * 上次登录设备id
     * </pre>
     *
     * <code>string signin_device_id = 1;</code>
     */
    private void setSigninDeviceIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        signinDeviceId_ = value.toStringUtf8();
    }

    public static final int SIGNIN_DEVICE_FIELD_NUMBER = 2;
    private String signinDevice_;
    /**
     * <pre>
     * 上次登录设备名称
     * </pre>
     *
     * <code>string signin_device = 2;</code>
     */
    @Override
    public String getSigninDevice() {
        return signinDevice_;
    }
    /**
     * <pre>
     * 上次登录设备名称
     * </pre>
     *
     * <code>string signin_device = 2;</code>
     */
    @Override
    public ByteString
    getSigninDeviceBytes() {
        return ByteString.copyFromUtf8(signinDevice_);
    }
    /**
     * <pre>
     * 上次登录设备名称
     * </pre>
     *
     * <code>string signin_device = 2;</code>
     */
    private void setSigninDevice(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        signinDevice_ = value;
    }
    /**
     * <pre>
     * 上次登录设备名称
     * </pre>
     *
     * <code>string signin_device = 2;</code>
     */
    private void clearSigninDevice() {

        signinDevice_ = getDefaultInstance().getSigninDevice();
    }
    /**
     * <pre>
     * 上次登录设备名称
     * </pre>
     *
     * <code>string signin_device = 2;</code>
     */
    private void setSigninDeviceBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        signinDevice_ = value.toStringUtf8();
    }

    public static final int SIGNIN_AT_FIELD_NUMBER = 3;
    private long signinAt_;
    /**
     * <pre>
     * 上次登录时间
     * </pre>
     *
     * <code>int64 signin_at = 3;</code>
     */
    @Override
    public long getSigninAt() {
        return signinAt_;
    }
    /**
     * <pre>
     * 上次登录时间
     * </pre>
     *
     * <code>int64 signin_at = 3;</code>
     */
    private void setSigninAt(long value) {

        signinAt_ = value;
    }
    /**
     * <pre>
     * 上次登录时间
     * </pre>
     *
     * <code>int64 signin_at = 3;</code>
     */
    private void clearSigninAt() {

        signinAt_ = 0L;
    }

    public static DeviceSignIn parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DeviceSignIn parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceSignIn parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DeviceSignIn parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceSignIn parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DeviceSignIn parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeviceSignIn parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DeviceSignIn parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeviceSignIn parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DeviceSignIn parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeviceSignIn parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DeviceSignIn parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DeviceSignIn prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DeviceSignIn, Builder> implements
            DeviceSignInOrBuilder {
        // Construct using com.quaroza.auth.pb.DeviceSignIn.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 上次登录设备id
         * </pre>
         *
         * <code>string signin_device_id = 1;</code>
         */
        @Override
        public String getSigninDeviceId() {
            return instance.getSigninDeviceId();
        }
        /**
         * <pre>
         * 上次登录设备id
         * </pre>
         *
         * <code>string signin_device_id = 1;</code>
         */
        @Override
        public ByteString
        getSigninDeviceIdBytes() {
            return instance.getSigninDeviceIdBytes();
        }
        /**
         * <pre>
         * 上次登录设备id
         * </pre>
         *
         * <code>string signin_device_id = 1;</code>
         */
        public Builder setSigninDeviceId(
                String value) {
            copyOnWrite();
            instance.setSigninDeviceId(value);
            return this;
        }
        /**
         * <pre>
         * 上次登录设备id
         * </pre>
         *
         * <code>string signin_device_id = 1;</code>
         */
        public Builder clearSigninDeviceId() {
            copyOnWrite();
            instance.clearSigninDeviceId();
            return this;
        }
        /**
         * <pre>
         * 上次登录设备id
         * </pre>
         *
         * <code>string signin_device_id = 1;</code>
         */
        public Builder setSigninDeviceIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSigninDeviceIdBytes(value);
            return this;
        }


        /**
         * <pre>
         * 上次登录设备名称
         * </pre>
         *
         * <code>string signin_device = 2;</code>
         */
        @Override
        public String getSigninDevice() {
            return instance.getSigninDevice();
        }
        /**
         * <pre>
         * 上次登录设备名称
         * </pre>
         *
         * <code>string signin_device = 2;</code>
         */
        @Override
        public ByteString
        getSigninDeviceBytes() {
            return instance.getSigninDeviceBytes();
        }
        /**
         * <pre>
         * 上次登录设备名称
         * </pre>
         *
         * <code>string signin_device = 2;</code>
         */
        public Builder setSigninDevice(
                String value) {
            copyOnWrite();
            instance.setSigninDevice(value);
            return this;
        }
        /**
         * <pre>
         * 上次登录设备名称
         * </pre>
         *
         * <code>string signin_device = 2;</code>
         */
        public Builder clearSigninDevice() {
            copyOnWrite();
            instance.clearSigninDevice();
            return this;
        }
        /**
         * <pre>
         * 上次登录设备名称
         * </pre>
         *
         * <code>string signin_device = 2;</code>
         */
        public Builder setSigninDeviceBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSigninDeviceBytes(value);
            return this;
        }


        /**
         * <pre>
         * 上次登录时间
         * </pre>
         *
         * <code>int64 signin_at = 3;</code>
         */
        @Override
        public long getSigninAt() {
            return instance.getSigninAt();
        }
        /**
         * <pre>
         * 上次登录时间
         * </pre>
         *
         * <code>int64 signin_at = 3;</code>
         */
        public Builder setSigninAt(long value) {
            copyOnWrite();
            instance.setSigninAt(value);
            return this;
        }
        /**
         * <pre>
         * 上次登录时间
         * </pre>
         *
         * <code>int64 signin_at = 3;</code>
         */
        public Builder clearSigninAt() {
            copyOnWrite();
            instance.clearSigninAt();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceSignIn();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "signinDeviceId_",
                        "signinDevice_",
                        "signinAt_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DeviceSignIn> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceSignIn.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DeviceSignIn>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final DeviceSignIn DEFAULT_INSTANCE;
    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new DeviceSignIn();
        GeneratedMessageLite.registerDefaultInstance(
                DeviceSignIn.class, DEFAULT_INSTANCE);
    }

    public static DeviceSignIn getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DeviceSignIn> PARSER;

    public static Parser<DeviceSignIn> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
