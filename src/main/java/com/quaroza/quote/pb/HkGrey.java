package com.quaroza.quote.pb;

import com.google.protobuf.Internal;

public final class HkGrey extends
        com.google.protobuf.GeneratedMessageLite<
                HkGrey, HkGrey.Builder> implements
        HkGreyOrBuilder {
    private HkGrey() {
        symbol_ = "";
        type_ = "";
        bidDepthPrice_ = emptyLongList();
        bidDepthVolume_ = emptyIntList();
        bidDepthCount_ = emptyIntList();
        askDepthPrice_ = emptyLongList();
        askDepthVolume_ = emptyIntList();
        askDepthCount_ = emptyIntList();
    }

    public interface OffsetDecimalOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        long getLongVal();

        int getOffset();
    }

    public static  final class OffsetDecimal extends
            com.google.protobuf.GeneratedMessageLite<
                    OffsetDecimal, OffsetDecimal.Builder> implements
            OffsetDecimalOrBuilder {
        private OffsetDecimal() {
        }
        public static final int LONGVAL_FIELD_NUMBER = 1;
        private long longVal_;
        @java.lang.Override
        public long getLongVal() {
            return longVal_;
        }
        private void setLongVal(long value) {

            longVal_ = value;
        }
        private void clearLongVal() {

            longVal_ = 0L;
        }

        public static final int OFFSET_FIELD_NUMBER = 2;
        private int offset_;
        @java.lang.Override
        public int getOffset() {
            return offset_;
        }
        private void setOffset(int value) {

            offset_ = value;
        }
        private void clearOffset() {

            offset_ = 0;
        }

        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.quaroza.quote.pb.HkGrey.OffsetDecimal prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.quaroza.quote.pb.HkGrey.OffsetDecimal, Builder> implements
                com.quaroza.quote.pb.HkGrey.OffsetDecimalOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @java.lang.Override
            public long getLongVal() {
                return instance.getLongVal();
            }
            public Builder setLongVal(long value) {
                copyOnWrite();
                instance.setLongVal(value);
                return this;
            }
            public Builder clearLongVal() {
                copyOnWrite();
                instance.clearLongVal();
                return this;
            }

            @java.lang.Override
            public int getOffset() {
                return instance.getOffset();
            }
            public Builder setOffset(int value) {
                copyOnWrite();
                instance.setOffset(value);
                return this;
            }
            public Builder clearOffset() {
                copyOnWrite();
                instance.clearOffset();
                return this;
            }

        }
        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(

                MethodToInvoke method,

                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.quaroza.quote.pb.HkGrey.OffsetDecimal();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "longVal_",
                            "offset_",
                    };
                    java.lang.String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002" +
                                    "\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.quaroza.quote.pb.HkGrey.OffsetDecimal> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.quaroza.quote.pb.HkGrey.OffsetDecimal.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<com.quaroza.quote.pb.HkGrey.OffsetDecimal>(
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


        private static final com.quaroza.quote.pb.HkGrey.OffsetDecimal DEFAULT_INSTANCE;
        static {
            com.quaroza.quote.pb.HkGrey.OffsetDecimal defaultInstance = new com.quaroza.quote.pb.HkGrey.OffsetDecimal();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.class, defaultInstance);
        }

        public static com.quaroza.quote.pb.HkGrey.OffsetDecimal getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<com.quaroza.quote.pb.HkGrey.OffsetDecimal> PARSER;

        public static com.google.protobuf.Parser<com.quaroza.quote.pb.HkGrey.OffsetDecimal> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MinuteBarOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasVolume();
        com.quaroza.quote.pb.HkGrey.OffsetDecimal getVolume();

        boolean hasTimestamp();
        com.google.protobuf.Int64Value getTimestamp();

        boolean hasAvgPrice();
        com.quaroza.quote.pb.HkGrey.OffsetDecimal getAvgPrice();

        boolean hasPrice();
        com.quaroza.quote.pb.HkGrey.OffsetDecimal getPrice();

        boolean hasHigh();
        com.quaroza.quote.pb.HkGrey.OffsetDecimal getHigh();

        boolean hasLow();
        com.quaroza.quote.pb.HkGrey.OffsetDecimal getLow();
    }

    public static  final class MinuteBar extends
            com.google.protobuf.GeneratedMessageLite<
                    MinuteBar, MinuteBar.Builder> implements
            MinuteBarOrBuilder {
        private MinuteBar() {
        }
        public static final int VOLUME_FIELD_NUMBER = 1;
        private com.quaroza.quote.pb.HkGrey.OffsetDecimal volume_;
        @java.lang.Override
        public boolean hasVolume() {
            return volume_ != null;
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getVolume() {
            return volume_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : volume_;
        }
        private void setVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            volume_ = value;

        }
        private void setVolume(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            volume_ = builderForValue.build();

        }
        private void mergeVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (volume_ != null &&
                    volume_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
                volume_ =
                        com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(volume_).mergeFrom(value).buildPartial();
            } else {
                volume_ = value;
            }

        }
        private void clearVolume() {
            volume_ = null;

        }

        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        private com.google.protobuf.Int64Value timestamp_;
        @java.lang.Override
        public boolean hasTimestamp() {
            return timestamp_ != null;
        }
        @java.lang.Override
        public com.google.protobuf.Int64Value getTimestamp() {
            return timestamp_ == null ? com.google.protobuf.Int64Value.getDefaultInstance() : timestamp_;
        }
        private void setTimestamp(com.google.protobuf.Int64Value value) {
            if (value == null) {
                throw new NullPointerException();
            }
            timestamp_ = value;

        }
        private void setTimestamp(
                com.google.protobuf.Int64Value.Builder builderForValue) {
            timestamp_ = builderForValue.build();

        }
        private void mergeTimestamp(com.google.protobuf.Int64Value value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (timestamp_ != null &&
                    timestamp_ != com.google.protobuf.Int64Value.getDefaultInstance()) {
                timestamp_ =
                        com.google.protobuf.Int64Value.newBuilder(timestamp_).mergeFrom(value).buildPartial();
            } else {
                timestamp_ = value;
            }

        }
        private void clearTimestamp() {
            timestamp_ = null;

        }

        public static final int AVGPRICE_FIELD_NUMBER = 3;
        private com.quaroza.quote.pb.HkGrey.OffsetDecimal avgPrice_;
        @java.lang.Override
        public boolean hasAvgPrice() {
            return avgPrice_ != null;
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getAvgPrice() {
            return avgPrice_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : avgPrice_;
        }
        private void setAvgPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            avgPrice_ = value;

        }
        private void setAvgPrice(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            avgPrice_ = builderForValue.build();

        }
        private void mergeAvgPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (avgPrice_ != null &&
                    avgPrice_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
                avgPrice_ =
                        com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(avgPrice_).mergeFrom(value).buildPartial();
            } else {
                avgPrice_ = value;
            }

        }
        private void clearAvgPrice() {
            avgPrice_ = null;

        }

        public static final int PRICE_FIELD_NUMBER = 4;
        private com.quaroza.quote.pb.HkGrey.OffsetDecimal price_;
        @java.lang.Override
        public boolean hasPrice() {
            return price_ != null;
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getPrice() {
            return price_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : price_;
        }
        private void setPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            price_ = value;

        }
        private void setPrice(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            price_ = builderForValue.build();

        }
        private void mergePrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (price_ != null &&
                    price_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
                price_ =
                        com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(price_).mergeFrom(value).buildPartial();
            } else {
                price_ = value;
            }

        }
        private void clearPrice() {
            price_ = null;

        }

        public static final int HIGH_FIELD_NUMBER = 5;
        private com.quaroza.quote.pb.HkGrey.OffsetDecimal high_;
        @java.lang.Override
        public boolean hasHigh() {
            return high_ != null;
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getHigh() {
            return high_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : high_;
        }
        private void setHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            high_ = value;

        }
        private void setHigh(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            high_ = builderForValue.build();

        }
        private void mergeHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (high_ != null &&
                    high_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
                high_ =
                        com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(high_).mergeFrom(value).buildPartial();
            } else {
                high_ = value;
            }

        }
        private void clearHigh() {
            high_ = null;

        }

        public static final int LOW_FIELD_NUMBER = 6;
        private com.quaroza.quote.pb.HkGrey.OffsetDecimal low_;
        @java.lang.Override
        public boolean hasLow() {
            return low_ != null;
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getLow() {
            return low_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : low_;
        }
        private void setLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            low_ = value;

        }
        private void setLow(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            low_ = builderForValue.build();

        }
        private void mergeLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (low_ != null &&
                    low_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
                low_ =
                        com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(low_).mergeFrom(value).buildPartial();
            } else {
                low_ = value;
            }

        }
        private void clearLow() {
            low_ = null;

        }

        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.quaroza.quote.pb.HkGrey.MinuteBar parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.quaroza.quote.pb.HkGrey.MinuteBar prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.quaroza.quote.pb.HkGrey.MinuteBar, Builder> implements
                com.quaroza.quote.pb.HkGrey.MinuteBarOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @java.lang.Override
            public boolean hasVolume() {
                return instance.hasVolume();
            }
            @java.lang.Override
            public com.quaroza.quote.pb.HkGrey.OffsetDecimal getVolume() {
                return instance.getVolume();
            }
            public Builder setVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.setVolume(value);
                return this;
            }
            public Builder setVolume(
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
                copyOnWrite();
                instance.setVolume(builderForValue);
                return this;
            }
            public Builder mergeVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.mergeVolume(value);
                return this;
            }
            public Builder clearVolume() {
                copyOnWrite();
                instance.clearVolume();
                return this;
            }

            @java.lang.Override
            public boolean hasTimestamp() {
                return instance.hasTimestamp();
            }
            @java.lang.Override
            public com.google.protobuf.Int64Value getTimestamp() {
                return instance.getTimestamp();
            }
            public Builder setTimestamp(com.google.protobuf.Int64Value value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            public Builder setTimestamp(
                    com.google.protobuf.Int64Value.Builder builderForValue) {
                copyOnWrite();
                instance.setTimestamp(builderForValue);
                return this;
            }
            public Builder mergeTimestamp(com.google.protobuf.Int64Value value) {
                copyOnWrite();
                instance.mergeTimestamp(value);
                return this;
            }
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            @java.lang.Override
            public boolean hasAvgPrice() {
                return instance.hasAvgPrice();
            }
            @java.lang.Override
            public com.quaroza.quote.pb.HkGrey.OffsetDecimal getAvgPrice() {
                return instance.getAvgPrice();
            }
            public Builder setAvgPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.setAvgPrice(value);
                return this;
            }
            public Builder setAvgPrice(
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
                copyOnWrite();
                instance.setAvgPrice(builderForValue);
                return this;
            }
            public Builder mergeAvgPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.mergeAvgPrice(value);
                return this;
            }
            public Builder clearAvgPrice() {
                copyOnWrite();
                instance.clearAvgPrice();
                return this;
            }

            @java.lang.Override
            public boolean hasPrice() {
                return instance.hasPrice();
            }
            @java.lang.Override
            public com.quaroza.quote.pb.HkGrey.OffsetDecimal getPrice() {
                return instance.getPrice();
            }
            public Builder setPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.setPrice(value);
                return this;
            }
            public Builder setPrice(
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
                copyOnWrite();
                instance.setPrice(builderForValue);
                return this;
            }
            public Builder mergePrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.mergePrice(value);
                return this;
            }
            public Builder clearPrice() {
                copyOnWrite();
                instance.clearPrice();
                return this;
            }

            @java.lang.Override
            public boolean hasHigh() {
                return instance.hasHigh();
            }
            @java.lang.Override
            public com.quaroza.quote.pb.HkGrey.OffsetDecimal getHigh() {
                return instance.getHigh();
            }
            public Builder setHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.setHigh(value);
                return this;
            }
            public Builder setHigh(
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
                copyOnWrite();
                instance.setHigh(builderForValue);
                return this;
            }
            public Builder mergeHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.mergeHigh(value);
                return this;
            }
            public Builder clearHigh() {
                copyOnWrite();
                instance.clearHigh();
                return this;
            }

            @java.lang.Override
            public boolean hasLow() {
                return instance.hasLow();
            }
            @java.lang.Override
            public com.quaroza.quote.pb.HkGrey.OffsetDecimal getLow() {
                return instance.getLow();
            }
            public Builder setLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.setLow(value);
                return this;
            }
            public Builder setLow(
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
                copyOnWrite();
                instance.setLow(builderForValue);
                return this;
            }
            public Builder mergeLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
                copyOnWrite();
                instance.mergeLow(value);
                return this;
            }
            public Builder clearLow() {
                copyOnWrite();
                instance.clearLow();
                return this;
            }

        }
        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(

                MethodToInvoke method,

                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.quaroza.quote.pb.HkGrey.MinuteBar();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "volume_",
                            "timestamp_",
                            "avgPrice_",
                            "price_",
                            "high_",
                            "low_",
                    };
                    java.lang.String info =
                            "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\t" +
                                    "\u0003\t\u0004\t\u0005\t\u0006\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.quaroza.quote.pb.HkGrey.MinuteBar> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.quaroza.quote.pb.HkGrey.MinuteBar.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<com.quaroza.quote.pb.HkGrey.MinuteBar>(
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


        private static final com.quaroza.quote.pb.HkGrey.MinuteBar DEFAULT_INSTANCE;
        static {
            com.quaroza.quote.pb.HkGrey.MinuteBar defaultInstance = new com.quaroza.quote.pb.HkGrey.MinuteBar();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    com.quaroza.quote.pb.HkGrey.MinuteBar.class, defaultInstance);
        }

        public static com.quaroza.quote.pb.HkGrey.MinuteBar getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<com.quaroza.quote.pb.HkGrey.MinuteBar> PARSER;

        public static com.google.protobuf.Parser<com.quaroza.quote.pb.HkGrey.MinuteBar> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final int SYMBOL_FIELD_NUMBER = 1;
    private String symbol_;
    /**
     * <pre>
     *股票代码
     * </pre>
     */
    @java.lang.Override
    public String getSymbol() {
        return symbol_;
    }
    /**
     * <pre>
     *股票代码
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getSymbolBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
    }
    /**
     * <pre>
     *股票代码
     * </pre>
     */
    private void setSymbol(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        symbol_ = value;
    }
    /**
     * <pre>
     *股票代码
     * </pre>
     */
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }
    /**
     * <pre>
     *股票代码
     * </pre>
     */
    private void setSymbolBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        symbol_ = value.toStringUtf8();
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private String type_;
    @java.lang.Override
    public String getType() {
        return type_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }
    private void setType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value;
    }
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }
    private void setTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        type_ = value.toStringUtf8();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private long timestamp_;
    @java.lang.Override
    public long getTimestamp() {
        return timestamp_;
    }
    private void setTimestamp(long value) {

        timestamp_ = value;
    }
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int LATESTPRICE_FIELD_NUMBER = 4;
    private com.quaroza.quote.pb.HkGrey.OffsetDecimal latestPrice_;
    /**
     * <pre>
     *最新价
     * </pre>
     */
    @java.lang.Override
    public boolean hasLatestPrice() {
        return latestPrice_ != null;
    }
    /**
     * <pre>
     *最新价
     * </pre>
     */
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.OffsetDecimal getLatestPrice() {
        return latestPrice_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : latestPrice_;
    }
    /**
     * <pre>
     *最新价
     * </pre>
     */
    private void setLatestPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        latestPrice_ = value;

    }
    /**
     * <pre>
     *最新价
     * </pre>
     */
    private void setLatestPrice(
            com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
        latestPrice_ = builderForValue.build();

    }
    /**
     * <pre>
     *最新价
     * </pre>
     */
    private void mergeLatestPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (latestPrice_ != null &&
                latestPrice_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
            latestPrice_ =
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(latestPrice_).mergeFrom(value).buildPartial();
        } else {
            latestPrice_ = value;
        }

    }
    /**
     * <pre>
     *最新价
     * </pre>
     */
    private void clearLatestPrice() {
        latestPrice_ = null;

    }

    public static final int LATESTTIME_FIELD_NUMBER = 5;
    private com.google.protobuf.StringValue latestTime_;
    /**
     * <pre>
     *最新价时间
     * </pre>
     */
    @java.lang.Override
    public boolean hasLatestTime() {
        return latestTime_ != null;
    }
    /**
     * <pre>
     *最新价时间
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getLatestTime() {
        return latestTime_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : latestTime_;
    }
    /**
     * <pre>
     *最新价时间
     * </pre>
     */
    private void setLatestTime(com.google.protobuf.StringValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        latestTime_ = value;

    }
    /**
     * <pre>
     *最新价时间
     * </pre>
     */
    private void setLatestTime(
            com.google.protobuf.StringValue.Builder builderForValue) {
        latestTime_ = builderForValue.build();

    }
    /**
     * <pre>
     *最新价时间
     * </pre>
     */
    private void mergeLatestTime(com.google.protobuf.StringValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (latestTime_ != null &&
                latestTime_ != com.google.protobuf.StringValue.getDefaultInstance()) {
            latestTime_ =
                    com.google.protobuf.StringValue.newBuilder(latestTime_).mergeFrom(value).buildPartial();
        } else {
            latestTime_ = value;
        }

    }
    /**
     * <pre>
     *最新价时间
     * </pre>
     */
    private void clearLatestTime() {
        latestTime_ = null;

    }

    public static final int PRECLOSE_FIELD_NUMBER = 6;
    private com.quaroza.quote.pb.HkGrey.OffsetDecimal preClose_;
    /**
     * <pre>
     * 昨收
     * </pre>
     */
    @java.lang.Override
    public boolean hasPreClose() {
        return preClose_ != null;
    }
    /**
     * <pre>
     * 昨收
     * </pre>
     */
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.OffsetDecimal getPreClose() {
        return preClose_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : preClose_;
    }
    /**
     * <pre>
     * 昨收
     * </pre>
     */
    private void setPreClose(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        preClose_ = value;

    }
    /**
     * <pre>
     * 昨收
     * </pre>
     */
    private void setPreClose(
            com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
        preClose_ = builderForValue.build();

    }
    /**
     * <pre>
     * 昨收
     * </pre>
     */
    private void mergePreClose(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (preClose_ != null &&
                preClose_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
            preClose_ =
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(preClose_).mergeFrom(value).buildPartial();
        } else {
            preClose_ = value;
        }

    }
    /**
     * <pre>
     * 昨收
     * </pre>
     */
    private void clearPreClose() {
        preClose_ = null;

    }

    public static final int VOLUME_FIELD_NUMBER = 7;
    private com.quaroza.quote.pb.HkGrey.OffsetDecimal volume_;
    @java.lang.Override
    public boolean hasVolume() {
        return volume_ != null;
    }
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.OffsetDecimal getVolume() {
        return volume_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : volume_;
    }
    private void setVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        volume_ = value;

    }
    private void setVolume(
            com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
        volume_ = builderForValue.build();

    }
    private void mergeVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (volume_ != null &&
                volume_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
            volume_ =
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(volume_).mergeFrom(value).buildPartial();
        } else {
            volume_ = value;
        }

    }
    private void clearVolume() {
        volume_ = null;

    }

    public static final int AMOUNT_FIELD_NUMBER = 8;
    private com.quaroza.quote.pb.HkGrey.OffsetDecimal amount_;
    @java.lang.Override
    public boolean hasAmount() {
        return amount_ != null;
    }
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.OffsetDecimal getAmount() {
        return amount_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : amount_;
    }
    private void setAmount(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        amount_ = value;

    }
    private void setAmount(
            com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
        amount_ = builderForValue.build();

    }
    private void mergeAmount(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (amount_ != null &&
                amount_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
            amount_ =
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(amount_).mergeFrom(value).buildPartial();
        } else {
            amount_ = value;
        }

    }
    private void clearAmount() {
        amount_ = null;

    }

    public static final int OPEN_FIELD_NUMBER = 9;
    private com.quaroza.quote.pb.HkGrey.OffsetDecimal open_;
    /**
     * <pre>
     *今开
     * </pre>
     */
    @java.lang.Override
    public boolean hasOpen() {
        return open_ != null;
    }
    /**
     * <pre>
     *今开
     * </pre>
     */
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.OffsetDecimal getOpen() {
        return open_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : open_;
    }
    /**
     * <pre>
     *今开
     * </pre>
     */
    private void setOpen(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        open_ = value;

    }
    /**
     * <pre>
     *今开
     * </pre>
     */
    private void setOpen(
            com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
        open_ = builderForValue.build();

    }
    /**
     * <pre>
     *今开
     * </pre>
     */
    private void mergeOpen(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (open_ != null &&
                open_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
            open_ =
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(open_).mergeFrom(value).buildPartial();
        } else {
            open_ = value;
        }

    }
    /**
     * <pre>
     *今开
     * </pre>
     */
    private void clearOpen() {
        open_ = null;

    }

    public static final int HIGH_FIELD_NUMBER = 10;
    private com.quaroza.quote.pb.HkGrey.OffsetDecimal high_;
    @java.lang.Override
    public boolean hasHigh() {
        return high_ != null;
    }
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.OffsetDecimal getHigh() {
        return high_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : high_;
    }
    private void setHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        high_ = value;

    }
    private void setHigh(
            com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
        high_ = builderForValue.build();

    }
    private void mergeHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (high_ != null &&
                high_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
            high_ =
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(high_).mergeFrom(value).buildPartial();
        } else {
            high_ = value;
        }

    }
    private void clearHigh() {
        high_ = null;

    }

    public static final int LOW_FIELD_NUMBER = 11;
    private com.quaroza.quote.pb.HkGrey.OffsetDecimal low_;
    @java.lang.Override
    public boolean hasLow() {
        return low_ != null;
    }
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.OffsetDecimal getLow() {
        return low_ == null ? com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance() : low_;
    }
    private void setLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        low_ = value;

    }
    private void setLow(
            com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
        low_ = builderForValue.build();

    }
    private void mergeLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (low_ != null &&
                low_ != com.quaroza.quote.pb.HkGrey.OffsetDecimal.getDefaultInstance()) {
            low_ =
                    com.quaroza.quote.pb.HkGrey.OffsetDecimal.newBuilder(low_).mergeFrom(value).buildPartial();
        } else {
            low_ = value;
        }

    }
    private void clearLow() {
        low_ = null;

    }

    public static final int MARKETSTATUS_FIELD_NUMBER = 12;
    private com.google.protobuf.StringValue marketStatus_;
    /**
     * <pre>
     *交易状态
     * </pre>
     */
    @java.lang.Override
    public boolean hasMarketStatus() {
        return marketStatus_ != null;
    }
    /**
     * <pre>
     *交易状态
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getMarketStatus() {
        return marketStatus_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : marketStatus_;
    }
    /**
     * <pre>
     *交易状态
     * </pre>
     */
    private void setMarketStatus(com.google.protobuf.StringValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        marketStatus_ = value;

    }
    /**
     * <pre>
     *交易状态
     * </pre>
     */
    private void setMarketStatus(
            com.google.protobuf.StringValue.Builder builderForValue) {
        marketStatus_ = builderForValue.build();

    }
    /**
     * <pre>
     *交易状态
     * </pre>
     */
    private void mergeMarketStatus(com.google.protobuf.StringValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (marketStatus_ != null &&
                marketStatus_ != com.google.protobuf.StringValue.getDefaultInstance()) {
            marketStatus_ =
                    com.google.protobuf.StringValue.newBuilder(marketStatus_).mergeFrom(value).buildPartial();
        } else {
            marketStatus_ = value;
        }

    }
    /**
     * <pre>
     *交易状态
     * </pre>
     */
    private void clearMarketStatus() {
        marketStatus_ = null;

    }

    public static final int MINUTEBAR_FIELD_NUMBER = 13;
    private com.quaroza.quote.pb.HkGrey.MinuteBar minuteBar_;
    /**
     * <pre>
     *分时k线
     * </pre>
     */
    @java.lang.Override
    public boolean hasMinuteBar() {
        return minuteBar_ != null;
    }
    /**
     * <pre>
     *分时k线
     * </pre>
     */
    @java.lang.Override
    public com.quaroza.quote.pb.HkGrey.MinuteBar getMinuteBar() {
        return minuteBar_ == null ? com.quaroza.quote.pb.HkGrey.MinuteBar.getDefaultInstance() : minuteBar_;
    }
    /**
     * <pre>
     *分时k线
     * </pre>
     */
    private void setMinuteBar(com.quaroza.quote.pb.HkGrey.MinuteBar value) {
        if (value == null) {
            throw new NullPointerException();
        }
        minuteBar_ = value;

    }
    /**
     * <pre>
     *分时k线
     * </pre>
     */
    private void setMinuteBar(
            com.quaroza.quote.pb.HkGrey.MinuteBar.Builder builderForValue) {
        minuteBar_ = builderForValue.build();

    }
    /**
     * <pre>
     *分时k线
     * </pre>
     */
    private void mergeMinuteBar(com.quaroza.quote.pb.HkGrey.MinuteBar value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (minuteBar_ != null &&
                minuteBar_ != com.quaroza.quote.pb.HkGrey.MinuteBar.getDefaultInstance()) {
            minuteBar_ =
                    com.quaroza.quote.pb.HkGrey.MinuteBar.newBuilder(minuteBar_).mergeFrom(value).buildPartial();
        } else {
            minuteBar_ = value;
        }

    }
    /**
     * <pre>
     *分时k线
     * </pre>
     */
    private void clearMinuteBar() {
        minuteBar_ = null;

    }

    public static final int BIDDEPTHPRICEBASE_FIELD_NUMBER = 14;
    private long bidDepthPriceBase_;
    /**
     * <pre>
     *价格base值
     * </pre>
     */
    @java.lang.Override
    public long getBidDepthPriceBase() {
        return bidDepthPriceBase_;
    }
    /**
     * <pre>
     *价格base值
     * </pre>
     */
    private void setBidDepthPriceBase(long value) {

        bidDepthPriceBase_ = value;
    }
    /**
     * <pre>
     *价格base值
     * </pre>
     */
    private void clearBidDepthPriceBase() {

        bidDepthPriceBase_ = 0L;
    }

    public static final int BIDDEPTHPRICE_FIELD_NUMBER = 15;
    private Internal.LongList bidDepthPrice_;
    @java.lang.Override
    public java.util.List<Long>
    getBidDepthPriceList() {
        return bidDepthPrice_;
    }
    @java.lang.Override
    public int getBidDepthPriceCount() {
        return bidDepthPrice_.size();
    }
    @java.lang.Override
    public long getBidDepthPrice(int index) {
        return bidDepthPrice_.getLong(index);
    }
    private int bidDepthPriceMemoizedSerializedSize = -1;
    private void ensureBidDepthPriceIsMutable() {
        if (!bidDepthPrice_.isModifiable()) {
            bidDepthPrice_ = mutableCopy(bidDepthPrice_);
        }

    }
    private void setBidDepthPrice(
            int index, long value) {
        ensureBidDepthPriceIsMutable();
        bidDepthPrice_.setLong(index, value);
    }
    private void addBidDepthPrice(long value) {
        ensureBidDepthPriceIsMutable();
        bidDepthPrice_.addLong(value);
    }
    private void addAllBidDepthPrice(
            Iterable<? extends Long> values) {
        ensureBidDepthPriceIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, bidDepthPrice_);
    }
    private void clearBidDepthPrice() {
        bidDepthPrice_ = emptyLongList();
    }

    public static final int BIDDEPTHVOLUME_FIELD_NUMBER = 16;
    private Internal.IntList bidDepthVolume_;
    /**
     * <pre>
     *量
     * </pre>
     */
    @java.lang.Override
    public java.util.List<Integer>
    getBidDepthVolumeList() {
        return bidDepthVolume_;
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    @java.lang.Override
    public int getBidDepthVolumeCount() {
        return bidDepthVolume_.size();
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    @java.lang.Override
    public int getBidDepthVolume(int index) {
        return bidDepthVolume_.getInt(index);
    }
    private int bidDepthVolumeMemoizedSerializedSize = -1;
    private void ensureBidDepthVolumeIsMutable() {
        if (!bidDepthVolume_.isModifiable()) {
            bidDepthVolume_ = mutableCopy(bidDepthVolume_);
        }

    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void setBidDepthVolume(
            int index, int value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.setInt(index, value);
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void addBidDepthVolume(int value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.addInt(value);
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void addAllBidDepthVolume(
            Iterable<? extends Integer> values) {
        ensureBidDepthVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, bidDepthVolume_);
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void clearBidDepthVolume() {
        bidDepthVolume_ = emptyIntList();
    }

    public static final int BIDDEPTHCOUNT_FIELD_NUMBER = 17;
    private Internal.IntList bidDepthCount_;
    /**
     * <pre>
     *档数量
     * </pre>
     */
    @java.lang.Override
    public java.util.List<Integer>
    getBidDepthCountList() {
        return bidDepthCount_;
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    @java.lang.Override
    public int getBidDepthCountCount() {
        return bidDepthCount_.size();
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    @java.lang.Override
    public int getBidDepthCount(int index) {
        return bidDepthCount_.getInt(index);
    }
    private int bidDepthCountMemoizedSerializedSize = -1;
    private void ensureBidDepthCountIsMutable() {
        if (!bidDepthCount_.isModifiable()) {
            bidDepthCount_ = mutableCopy(bidDepthCount_);
        }

    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void setBidDepthCount(
            int index, int value) {
        ensureBidDepthCountIsMutable();
        bidDepthCount_.setInt(index, value);
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void addBidDepthCount(int value) {
        ensureBidDepthCountIsMutable();
        bidDepthCount_.addInt(value);
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void addAllBidDepthCount(
            Iterable<? extends Integer> values) {
        ensureBidDepthCountIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, bidDepthCount_);
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void clearBidDepthCount() {
        bidDepthCount_ = emptyIntList();
    }

    public static final int ASKDEPTHPRICEBASE_FIELD_NUMBER = 18;
    private long askDepthPriceBase_;
    /**
     * <pre>
     *价格base值
     * </pre>
     */
    @java.lang.Override
    public long getAskDepthPriceBase() {
        return askDepthPriceBase_;
    }
    /**
     * <pre>
     *价格base值
     * </pre>
     */
    private void setAskDepthPriceBase(long value) {

        askDepthPriceBase_ = value;
    }
    /**
     * <pre>
     *价格base值
     * </pre>
     */
    private void clearAskDepthPriceBase() {

        askDepthPriceBase_ = 0L;
    }

    public static final int ASKDEPTHPRICE_FIELD_NUMBER = 19;
    private Internal.LongList askDepthPrice_;
    @java.lang.Override
    public java.util.List<Long>
    getAskDepthPriceList() {
        return askDepthPrice_;
    }
    @java.lang.Override
    public int getAskDepthPriceCount() {
        return askDepthPrice_.size();
    }
    @java.lang.Override
    public long getAskDepthPrice(int index) {
        return askDepthPrice_.getLong(index);
    }
    private int askDepthPriceMemoizedSerializedSize = -1;
    private void ensureAskDepthPriceIsMutable() {
        if (!askDepthPrice_.isModifiable()) {
            askDepthPrice_ = mutableCopy(askDepthPrice_);
        }

    }
    private void setAskDepthPrice(
            int index, long value) {
        ensureAskDepthPriceIsMutable();
        askDepthPrice_.setLong(index, value);
    }
    private void addAskDepthPrice(long value) {
        ensureAskDepthPriceIsMutable();
        askDepthPrice_.addLong(value);
    }
    private void addAllAskDepthPrice(
            Iterable<? extends Long> values) {
        ensureAskDepthPriceIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, askDepthPrice_);
    }
    private void clearAskDepthPrice() {
        askDepthPrice_ = emptyLongList();
    }

    public static final int ASKDEPTHVOLUME_FIELD_NUMBER = 20;
    private Internal.IntList askDepthVolume_;
    /**
     * <pre>
     *量
     * </pre>
     */
    @java.lang.Override
    public java.util.List<Integer>
    getAskDepthVolumeList() {
        return askDepthVolume_;
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    @java.lang.Override
    public int getAskDepthVolumeCount() {
        return askDepthVolume_.size();
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    @java.lang.Override
    public int getAskDepthVolume(int index) {
        return askDepthVolume_.getInt(index);
    }
    private int askDepthVolumeMemoizedSerializedSize = -1;
    private void ensureAskDepthVolumeIsMutable() {
        if (!askDepthVolume_.isModifiable()) {
            askDepthVolume_ = mutableCopy(askDepthVolume_);
        }

    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void setAskDepthVolume(
            int index, int value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.setInt(index, value);
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void addAskDepthVolume(int value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.addInt(value);
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void addAllAskDepthVolume(
            Iterable<? extends Integer> values) {
        ensureAskDepthVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, askDepthVolume_);
    }
    /**
     * <pre>
     *量
     * </pre>
     */
    private void clearAskDepthVolume() {
        askDepthVolume_ = emptyIntList();
    }

    public static final int ASKDEPTHCOUNT_FIELD_NUMBER = 21;
    private Internal.IntList askDepthCount_;
    /**
     * <pre>
     *档数量
     * </pre>
     */
    @java.lang.Override
    public java.util.List<Integer>
    getAskDepthCountList() {
        return askDepthCount_;
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    @java.lang.Override
    public int getAskDepthCountCount() {
        return askDepthCount_.size();
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    @java.lang.Override
    public int getAskDepthCount(int index) {
        return askDepthCount_.getInt(index);
    }
    private int askDepthCountMemoizedSerializedSize = -1;
    private void ensureAskDepthCountIsMutable() {
        if (!askDepthCount_.isModifiable()) {
            askDepthCount_ = mutableCopy(askDepthCount_);
        }

    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void setAskDepthCount(
            int index, int value) {
        ensureAskDepthCountIsMutable();
        askDepthCount_.setInt(index, value);
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void addAskDepthCount(int value) {
        ensureAskDepthCountIsMutable();
        askDepthCount_.addInt(value);
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void addAllAskDepthCount(
            Iterable<? extends Integer> values) {
        ensureAskDepthCountIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, askDepthCount_);
    }
    /**
     * <pre>
     *档数量
     * </pre>
     */
    private void clearAskDepthCount() {
        askDepthCount_ = emptyIntList();
    }

    public static final int OFFSET_FIELD_NUMBER = 22;
    private int offset_;
    @java.lang.Override
    public int getOffset() {
        return offset_;
    }
    private void setOffset(int value) {

        offset_ = value;
    }
    private void clearOffset() {

        offset_ = 0;
    }

    public static com.quaroza.quote.pb.HkGrey parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.quaroza.quote.pb.HkGrey parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.quaroza.quote.pb.HkGrey parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.quaroza.quote.pb.HkGrey parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.quaroza.quote.pb.HkGrey prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.quaroza.quote.pb.HkGrey, Builder> implements
            com.quaroza.quote.pb.HkGreyOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *股票代码
         * </pre>
         */
        @java.lang.Override
        public String getSymbol() {
            return instance.getSymbol();
        }
        /**
         * <pre>
         *股票代码
         * </pre>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }
        /**
         * <pre>
         *股票代码
         * </pre>
         */
        public Builder setSymbol(
                String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }
        /**
         * <pre>
         *股票代码
         * </pre>
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }
        /**
         * <pre>
         *股票代码
         * </pre>
         */
        public Builder setSymbolBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }

        @java.lang.Override
        public String getType() {
            return instance.getType();
        }
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }
        public Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }
        public Builder setTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        @java.lang.Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <pre>
         *最新价
         * </pre>
         */
        @java.lang.Override
        public boolean hasLatestPrice() {
            return instance.hasLatestPrice();
        }
        /**
         * <pre>
         *最新价
         * </pre>
         */
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getLatestPrice() {
            return instance.getLatestPrice();
        }
        /**
         * <pre>
         *最新价
         * </pre>
         */
        public Builder setLatestPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.setLatestPrice(value);
            return this;
        }
        /**
         * <pre>
         *最新价
         * </pre>
         */
        public Builder setLatestPrice(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            copyOnWrite();
            instance.setLatestPrice(builderForValue);
            return this;
        }
        /**
         * <pre>
         *最新价
         * </pre>
         */
        public Builder mergeLatestPrice(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.mergeLatestPrice(value);
            return this;
        }
        /**
         * <pre>
         *最新价
         * </pre>
         */
        public Builder clearLatestPrice() {
            copyOnWrite();
            instance.clearLatestPrice();
            return this;
        }

        /**
         * <pre>
         *最新价时间
         * </pre>
         */
        @java.lang.Override
        public boolean hasLatestTime() {
            return instance.hasLatestTime();
        }
        /**
         * <pre>
         *最新价时间
         * </pre>
         */
        @java.lang.Override
        public com.google.protobuf.StringValue getLatestTime() {
            return instance.getLatestTime();
        }
        /**
         * <pre>
         *最新价时间
         * </pre>
         */
        public Builder setLatestTime(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.setLatestTime(value);
            return this;
        }
        /**
         * <pre>
         *最新价时间
         * </pre>
         */
        public Builder setLatestTime(
                com.google.protobuf.StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setLatestTime(builderForValue);
            return this;
        }
        /**
         * <pre>
         *最新价时间
         * </pre>
         */
        public Builder mergeLatestTime(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.mergeLatestTime(value);
            return this;
        }
        /**
         * <pre>
         *最新价时间
         * </pre>
         */
        public Builder clearLatestTime() {
            copyOnWrite();
            instance.clearLatestTime();
            return this;
        }

        /**
         * <pre>
         * 昨收
         * </pre>
         */
        @java.lang.Override
        public boolean hasPreClose() {
            return instance.hasPreClose();
        }
        /**
         * <pre>
         * 昨收
         * </pre>
         */
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getPreClose() {
            return instance.getPreClose();
        }
        /**
         * <pre>
         * 昨收
         * </pre>
         */
        public Builder setPreClose(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.setPreClose(value);
            return this;
        }
        /**
         * <pre>
         * 昨收
         * </pre>
         */
        public Builder setPreClose(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            copyOnWrite();
            instance.setPreClose(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 昨收
         * </pre>
         */
        public Builder mergePreClose(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.mergePreClose(value);
            return this;
        }
        /**
         * <pre>
         * 昨收
         * </pre>
         */
        public Builder clearPreClose() {
            copyOnWrite();
            instance.clearPreClose();
            return this;
        }

        @java.lang.Override
        public boolean hasVolume() {
            return instance.hasVolume();
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getVolume() {
            return instance.getVolume();
        }
        public Builder setVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.setVolume(value);
            return this;
        }
        public Builder setVolume(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            copyOnWrite();
            instance.setVolume(builderForValue);
            return this;
        }
        public Builder mergeVolume(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.mergeVolume(value);
            return this;
        }
        public Builder clearVolume() {
            copyOnWrite();
            instance.clearVolume();
            return this;
        }

        @java.lang.Override
        public boolean hasAmount() {
            return instance.hasAmount();
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getAmount() {
            return instance.getAmount();
        }
        public Builder setAmount(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.setAmount(value);
            return this;
        }
        public Builder setAmount(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            copyOnWrite();
            instance.setAmount(builderForValue);
            return this;
        }
        public Builder mergeAmount(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.mergeAmount(value);
            return this;
        }
        public Builder clearAmount() {
            copyOnWrite();
            instance.clearAmount();
            return this;
        }

        /**
         * <pre>
         *今开
         * </pre>
         */
        @java.lang.Override
        public boolean hasOpen() {
            return instance.hasOpen();
        }
        /**
         * <pre>
         *今开
         * </pre>
         */
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getOpen() {
            return instance.getOpen();
        }
        /**
         * <pre>
         *今开
         * </pre>
         */
        public Builder setOpen(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.setOpen(value);
            return this;
        }
        /**
         * <pre>
         *今开
         * </pre>
         */
        public Builder setOpen(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            copyOnWrite();
            instance.setOpen(builderForValue);
            return this;
        }
        /**
         * <pre>
         *今开
         * </pre>
         */
        public Builder mergeOpen(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.mergeOpen(value);
            return this;
        }
        /**
         * <pre>
         *今开
         * </pre>
         */
        public Builder clearOpen() {
            copyOnWrite();
            instance.clearOpen();
            return this;
        }

        @java.lang.Override
        public boolean hasHigh() {
            return instance.hasHigh();
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getHigh() {
            return instance.getHigh();
        }
        public Builder setHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.setHigh(value);
            return this;
        }
        public Builder setHigh(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            copyOnWrite();
            instance.setHigh(builderForValue);
            return this;
        }
        public Builder mergeHigh(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.mergeHigh(value);
            return this;
        }
        public Builder clearHigh() {
            copyOnWrite();
            instance.clearHigh();
            return this;
        }

        @java.lang.Override
        public boolean hasLow() {
            return instance.hasLow();
        }
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.OffsetDecimal getLow() {
            return instance.getLow();
        }
        public Builder setLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.setLow(value);
            return this;
        }
        public Builder setLow(
                com.quaroza.quote.pb.HkGrey.OffsetDecimal.Builder builderForValue) {
            copyOnWrite();
            instance.setLow(builderForValue);
            return this;
        }
        public Builder mergeLow(com.quaroza.quote.pb.HkGrey.OffsetDecimal value) {
            copyOnWrite();
            instance.mergeLow(value);
            return this;
        }
        public Builder clearLow() {
            copyOnWrite();
            instance.clearLow();
            return this;
        }

        /**
         * <pre>
         *交易状态
         * </pre>
         */
        @java.lang.Override
        public boolean hasMarketStatus() {
            return instance.hasMarketStatus();
        }
        /**
         * <pre>
         *交易状态
         * </pre>
         */
        @java.lang.Override
        public com.google.protobuf.StringValue getMarketStatus() {
            return instance.getMarketStatus();
        }
        /**
         * <pre>
         *交易状态
         * </pre>
         */
        public Builder setMarketStatus(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.setMarketStatus(value);
            return this;
        }
        /**
         * <pre>
         *交易状态
         * </pre>
         */
        public Builder setMarketStatus(
                com.google.protobuf.StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setMarketStatus(builderForValue);
            return this;
        }
        /**
         * <pre>
         *交易状态
         * </pre>
         */
        public Builder mergeMarketStatus(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.mergeMarketStatus(value);
            return this;
        }
        /**
         * <pre>
         *交易状态
         * </pre>
         */
        public Builder clearMarketStatus() {
            copyOnWrite();
            instance.clearMarketStatus();
            return this;
        }

        /**
         * <pre>
         *分时k线
         * </pre>
         */
        @java.lang.Override
        public boolean hasMinuteBar() {
            return instance.hasMinuteBar();
        }
        /**
         * <pre>
         *分时k线
         * </pre>
         */
        @java.lang.Override
        public com.quaroza.quote.pb.HkGrey.MinuteBar getMinuteBar() {
            return instance.getMinuteBar();
        }
        /**
         * <pre>
         *分时k线
         * </pre>
         */
        public Builder setMinuteBar(com.quaroza.quote.pb.HkGrey.MinuteBar value) {
            copyOnWrite();
            instance.setMinuteBar(value);
            return this;
        }
        /**
         * <pre>
         *分时k线
         * </pre>
         */
        public Builder setMinuteBar(
                com.quaroza.quote.pb.HkGrey.MinuteBar.Builder builderForValue) {
            copyOnWrite();
            instance.setMinuteBar(builderForValue);
            return this;
        }
        /**
         * <pre>
         *分时k线
         * </pre>
         */
        public Builder mergeMinuteBar(com.quaroza.quote.pb.HkGrey.MinuteBar value) {
            copyOnWrite();
            instance.mergeMinuteBar(value);
            return this;
        }
        /**
         * <pre>
         *分时k线
         * </pre>
         */
        public Builder clearMinuteBar() {
            copyOnWrite();
            instance.clearMinuteBar();
            return this;
        }

        /**
         * <pre>
         *价格base值
         * </pre>
         */
        @java.lang.Override
        public long getBidDepthPriceBase() {
            return instance.getBidDepthPriceBase();
        }
        /**
         * <pre>
         *价格base值
         * </pre>
         */
        public Builder setBidDepthPriceBase(long value) {
            copyOnWrite();
            instance.setBidDepthPriceBase(value);
            return this;
        }
        /**
         * <pre>
         *价格base值
         * </pre>
         */
        public Builder clearBidDepthPriceBase() {
            copyOnWrite();
            instance.clearBidDepthPriceBase();
            return this;
        }

        @java.lang.Override
        public java.util.List<Long>
        getBidDepthPriceList() {
            return java.util.Collections.unmodifiableList(
                    instance.getBidDepthPriceList());
        }
        @java.lang.Override
        public int getBidDepthPriceCount() {
            return instance.getBidDepthPriceCount();
        }
        @java.lang.Override
        public long getBidDepthPrice(int index) {
            return instance.getBidDepthPrice(index);
        }
        public Builder setBidDepthPrice(
                int index, long value) {
            copyOnWrite();
            instance.setBidDepthPrice(index, value);
            return this;
        }
        public Builder addBidDepthPrice(long value) {
            copyOnWrite();
            instance.addBidDepthPrice(value);
            return this;
        }
        public Builder addAllBidDepthPrice(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidDepthPrice(values);
            return this;
        }
        public Builder clearBidDepthPrice() {
            copyOnWrite();
            instance.clearBidDepthPrice();
            return this;
        }

        /**
         * <pre>
         *量
         * </pre>
         */
        @java.lang.Override
        public java.util.List<Integer>
        getBidDepthVolumeList() {
            return java.util.Collections.unmodifiableList(
                    instance.getBidDepthVolumeList());
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        @java.lang.Override
        public int getBidDepthVolumeCount() {
            return instance.getBidDepthVolumeCount();
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        @java.lang.Override
        public int getBidDepthVolume(int index) {
            return instance.getBidDepthVolume(index);
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder setBidDepthVolume(
                int index, int value) {
            copyOnWrite();
            instance.setBidDepthVolume(index, value);
            return this;
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder addBidDepthVolume(int value) {
            copyOnWrite();
            instance.addBidDepthVolume(value);
            return this;
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder addAllBidDepthVolume(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidDepthVolume(values);
            return this;
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder clearBidDepthVolume() {
            copyOnWrite();
            instance.clearBidDepthVolume();
            return this;
        }

        /**
         * <pre>
         *档数量
         * </pre>
         */
        @java.lang.Override
        public java.util.List<Integer>
        getBidDepthCountList() {
            return java.util.Collections.unmodifiableList(
                    instance.getBidDepthCountList());
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        @java.lang.Override
        public int getBidDepthCountCount() {
            return instance.getBidDepthCountCount();
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        @java.lang.Override
        public int getBidDepthCount(int index) {
            return instance.getBidDepthCount(index);
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder setBidDepthCount(
                int index, int value) {
            copyOnWrite();
            instance.setBidDepthCount(index, value);
            return this;
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder addBidDepthCount(int value) {
            copyOnWrite();
            instance.addBidDepthCount(value);
            return this;
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder addAllBidDepthCount(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidDepthCount(values);
            return this;
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder clearBidDepthCount() {
            copyOnWrite();
            instance.clearBidDepthCount();
            return this;
        }

        /**
         * <pre>
         *价格base值
         * </pre>
         */
        @java.lang.Override
        public long getAskDepthPriceBase() {
            return instance.getAskDepthPriceBase();
        }
        /**
         * <pre>
         *价格base值
         * </pre>
         */
        public Builder setAskDepthPriceBase(long value) {
            copyOnWrite();
            instance.setAskDepthPriceBase(value);
            return this;
        }
        /**
         * <pre>
         *价格base值
         * </pre>
         */
        public Builder clearAskDepthPriceBase() {
            copyOnWrite();
            instance.clearAskDepthPriceBase();
            return this;
        }

        @java.lang.Override
        public java.util.List<Long>
        getAskDepthPriceList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAskDepthPriceList());
        }
        @java.lang.Override
        public int getAskDepthPriceCount() {
            return instance.getAskDepthPriceCount();
        }
        @java.lang.Override
        public long getAskDepthPrice(int index) {
            return instance.getAskDepthPrice(index);
        }
        public Builder setAskDepthPrice(
                int index, long value) {
            copyOnWrite();
            instance.setAskDepthPrice(index, value);
            return this;
        }
        public Builder addAskDepthPrice(long value) {
            copyOnWrite();
            instance.addAskDepthPrice(value);
            return this;
        }
        public Builder addAllAskDepthPrice(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskDepthPrice(values);
            return this;
        }
        public Builder clearAskDepthPrice() {
            copyOnWrite();
            instance.clearAskDepthPrice();
            return this;
        }

        /**
         * <pre>
         *量
         * </pre>
         */
        @java.lang.Override
        public java.util.List<Integer>
        getAskDepthVolumeList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAskDepthVolumeList());
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        @java.lang.Override
        public int getAskDepthVolumeCount() {
            return instance.getAskDepthVolumeCount();
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        @java.lang.Override
        public int getAskDepthVolume(int index) {
            return instance.getAskDepthVolume(index);
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder setAskDepthVolume(
                int index, int value) {
            copyOnWrite();
            instance.setAskDepthVolume(index, value);
            return this;
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder addAskDepthVolume(int value) {
            copyOnWrite();
            instance.addAskDepthVolume(value);
            return this;
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder addAllAskDepthVolume(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskDepthVolume(values);
            return this;
        }
        /**
         * <pre>
         *量
         * </pre>
         */
        public Builder clearAskDepthVolume() {
            copyOnWrite();
            instance.clearAskDepthVolume();
            return this;
        }

        /**
         * <pre>
         *档数量
         * </pre>
         */
        @java.lang.Override
        public java.util.List<Integer>
        getAskDepthCountList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAskDepthCountList());
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        @java.lang.Override
        public int getAskDepthCountCount() {
            return instance.getAskDepthCountCount();
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        @java.lang.Override
        public int getAskDepthCount(int index) {
            return instance.getAskDepthCount(index);
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder setAskDepthCount(
                int index, int value) {
            copyOnWrite();
            instance.setAskDepthCount(index, value);
            return this;
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder addAskDepthCount(int value) {
            copyOnWrite();
            instance.addAskDepthCount(value);
            return this;
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder addAllAskDepthCount(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskDepthCount(values);
            return this;
        }
        /**
         * <pre>
         *档数量
         * </pre>
         */
        public Builder clearAskDepthCount() {
            copyOnWrite();
            instance.clearAskDepthCount();
            return this;
        }

        @java.lang.Override
        public int getOffset() {
            return instance.getOffset();
        }
        public Builder setOffset(int value) {
            copyOnWrite();
            instance.setOffset(value);
            return this;
        }
        public Builder clearOffset() {
            copyOnWrite();
            instance.clearOffset();
            return this;
        }

    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(

            MethodToInvoke method,

            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.quaroza.quote.pb.HkGrey();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "symbol_",
                        "type_",
                        "timestamp_",
                        "latestPrice_",
                        "latestTime_",
                        "preClose_",
                        "volume_",
                        "amount_",
                        "open_",
                        "high_",
                        "low_",
                        "marketStatus_",
                        "minuteBar_",
                        "bidDepthPriceBase_",
                        "bidDepthPrice_",
                        "bidDepthVolume_",
                        "bidDepthCount_",
                        "askDepthPriceBase_",
                        "askDepthPrice_",
                        "askDepthVolume_",
                        "askDepthCount_",
                        "offset_",
                };
                java.lang.String info =
                        "\u0000\u0016\u0000\u0000\u0001\u0016\u0016\u0000\u0006\u0000\u0001\u0208\u0002\u0208" +
                                "\u0003\u0002\u0004\t\u0005\t\u0006\t\u0007\t\b\t\t\t\n\t\u000b\t\f\t\r\t" +
                                "\u000e\u0002\u000f%\u0010\'\u0011\'\u0012\u0002\u0013%\u0014\'\u0015\'\u0016" +
                                "\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<com.quaroza.quote.pb.HkGrey> parser = PARSER;
                if (parser == null) {
                    synchronized (com.quaroza.quote.pb.HkGrey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.quaroza.quote.pb.HkGrey>(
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


    private static final com.quaroza.quote.pb.HkGrey DEFAULT_INSTANCE;
    static {
        HkGrey defaultInstance = new HkGrey();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                HkGrey.class, defaultInstance);
    }

    public static HkGrey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HkGrey> PARSER;

    public static com.google.protobuf.Parser<HkGrey> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
