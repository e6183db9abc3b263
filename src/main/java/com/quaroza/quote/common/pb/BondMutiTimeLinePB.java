package com.quaroza.quote.common.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class BondMutiTimeLinePB extends GeneratedMessageLite<BondMutiTimeLinePB, BondMutiTimeLinePB.Builder> implements BondMutiTimeLinePBOrBuilder {
    private static final BondMutiTimeLinePB DEFAULT_INSTANCE = new BondMutiTimeLinePB();
    public static final int ITEMS_FIELD_NUMBER = 1;
    private static volatile Parser<BondMutiTimeLinePB> PARSER;
    private Internal.ProtobufList<BondTimeLinePB> items_ = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(BondMutiTimeLinePB.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<BondMutiTimeLinePB, Builder> implements BondMutiTimeLinePBOrBuilder {
        private Builder() {
            super(BondMutiTimeLinePB.DEFAULT_INSTANCE);
        }

        public List<BondTimeLinePB> getItemsList() {
            return Collections.unmodifiableList(((BondMutiTimeLinePB) this.instance).getItemsList());
        }

        public int getItemsCount() {
            return this.instance.getItemsCount();
        }

        public BondTimeLinePB getItems(int index) {
            return this.instance.getItems(index);
        }

        public Builder setItems(int index, BondTimeLinePB value) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).setItems(index, value);
            return this;
        }

        public Builder setItems(int index, com.quaroza.quote.common.pb.BondTimeLinePB.Builder builderForValue) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).setItems(index, builderForValue);
            return this;
        }

        public Builder addItems(BondTimeLinePB value) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).addItems(value);
            return this;
        }

        public Builder addItems(int index, BondTimeLinePB value) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).addItems(index, value);
            return this;
        }

        public Builder addItems(com.quaroza.quote.common.pb.BondTimeLinePB.Builder builderForValue) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).addItems(builderForValue);
            return this;
        }

        public Builder addItems(int index, com.quaroza.quote.common.pb.BondTimeLinePB.Builder builderForValue) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).addItems(index, builderForValue);
            return this;
        }

        public Builder addAllItems(Iterable<? extends BondTimeLinePB> values) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).addAllItems(values);
            return this;
        }

        public Builder clearItems() {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).clearItems();
            return this;
        }

        public Builder removeItems(int index) {
            copyOnWrite();
            ((BondMutiTimeLinePB) this.instance).removeItems(index);
            return this;
        }
    }

    private BondMutiTimeLinePB() {
    }

    public List<BondTimeLinePB> getItemsList() {
        return this.items_;
    }

    public List<? extends BondTimeLinePBOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    public int getItemsCount() {
        return this.items_.size();
    }

    public BondTimeLinePB getItems(int index) {
        return this.items_.get(index);
    }

    public BondTimeLinePBOrBuilder getItemsOrBuilder(int index) {
        return this.items_.get(index);
    }

    private void ensureItemsIsMutable() {
        if (!this.items_.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
        }
    }

    private void setItems(int index, BondTimeLinePB value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setItems(int index, com.quaroza.quote.common.pb.BondTimeLinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        this.items_.set(index, builderForValue.build());
    }

    private void addItems(BondTimeLinePB value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addItems(int index, BondTimeLinePB value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addItems(com.quaroza.quote.common.pb.BondTimeLinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        this.items_.add(builderForValue.build());
    }

    private void addItems(int index, com.quaroza.quote.common.pb.BondTimeLinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        this.items_.add(index, builderForValue.build());
    }

    private void addAllItems(Iterable<? extends BondTimeLinePB> values) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(values, this.items_);
    }

    private void clearItems() {
        this.items_ = emptyProtobufList();
    }

    private void removeItems(int index) {
        ensureItemsIsMutable();
        this.items_.remove(index);
    }

    public static BondMutiTimeLinePB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondMutiTimeLinePB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondMutiTimeLinePB parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondMutiTimeLinePB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondMutiTimeLinePB parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondMutiTimeLinePB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondMutiTimeLinePB parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BondMutiTimeLinePB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondMutiTimeLinePB parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BondMutiTimeLinePB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondMutiTimeLinePB parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BondMutiTimeLinePB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BondMutiTimeLinePB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BondMutiTimeLinePB();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"items_", BondTimeLinePB.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BondMutiTimeLinePB> parser = PARSER;
                if (parser == null) {
                    synchronized (BondMutiTimeLinePB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static BondMutiTimeLinePB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BondMutiTimeLinePB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
