package base.stock.tiger.trade.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf-lite message (in the style protoc generates) of a delayed-quote marker pushed with the
 * asset snapshot: the market whose quotes are delayed and the time of its last quote.
 * <pre>
 * message PushedDelayQuote {
 *   string market = 1;
 *   int64 lastTime = 2;
 * }
 * </pre>
 */
public final class PushedDelayQuote extends
        GeneratedMessageLite<PushedDelayQuote, PushedDelayQuote.Builder> implements
        PushedDelayQuoteOrBuilder {
    private PushedDelayQuote() {
        market_ = "";
    }

    public static final int MARKET_FIELD_NUMBER = 1;
    private String market_;

    @Override
    public String getMarket() {
        return market_;
    }

    @Override
    public ByteString getMarketBytes() {
        return ByteString.copyFromUtf8(market_);
    }

    private void setMarket(String value) {
        value.getClass();
        market_ = value;
    }

    public static final int LASTTIME_FIELD_NUMBER = 2;
    private long lastTime_;

    @Override
    public long getLastTime() {
        return lastTime_;
    }

    private void setLastTime(long value) {
        lastTime_ = value;
    }

    public static PushedDelayQuote parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<PushedDelayQuote, Builder> implements
            PushedDelayQuoteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getMarket() {
            return instance.getMarket();
        }

        @Override
        public ByteString getMarketBytes() {
            return instance.getMarketBytes();
        }

        public Builder setMarket(String value) {
            copyOnWrite();
            instance.setMarket(value);
            return this;
        }

        @Override
        public long getLastTime() {
            return instance.getLastTime();
        }

        public Builder setLastTime(long value) {
            copyOnWrite();
            instance.setLastTime(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PushedDelayQuote();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "market_",
                        "lastTime_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PushedDelayQuote> parser = PARSER;
                if (parser == null) {
                    synchronized (PushedDelayQuote.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<PushedDelayQuote>(DEFAULT_INSTANCE);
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

    private static final PushedDelayQuote DEFAULT_INSTANCE;

    static {
        PushedDelayQuote defaultInstance = new PushedDelayQuote();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PushedDelayQuote.class, defaultInstance);
    }

    public static PushedDelayQuote getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PushedDelayQuote> PARSER;

    public static Parser<PushedDelayQuote> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
