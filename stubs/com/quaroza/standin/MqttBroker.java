// Stand-in for the broker SDK's MQTT push brokers (Api.BASE_MQTT_URL, BASE_MQTT_URL_CRYPTO: quote,
// order, position and asset pushes): the real MQTT broker io.moquette:moquette-broker routes the
// messages. Moquette 0.17 speaks MQTT 3.1.1 while the SDK's client (paho mqttv5) speaks MQTT 5, so
// the port the SDK connects to is a small front (netty's MQTT codec, which moquette uses) that
// checks the user name and password (the SDK user's uuid and access token), keeps one MQTT 3.1.1
// connection to moquette per client, and converts each packet between the two versions (MQTT 5
// properties dropped, reason codes mapped; a topic's "/?lang=..&format=.." request part is left
// off, as the SDK's handlers expect the pushes on the plain topic). It also knows which topics are subscribed, so the
// stand-in publishes quote pushes only for symbols someone watches, and it passes a user only the
// trade pushes of the user's own account. Messages are published into moquette with
// Server.internalPublish, in the protobuf messages (com.quaroza.quote.pb.Quote) and JSON shapes
// the SDK's topic handlers parse.
package com.quaroza.standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.mqtt.MqttConnAckMessage;
import io.netty.handler.codec.mqtt.MqttConnAckVariableHeader;
import io.netty.handler.codec.mqtt.MqttConnectMessage;
import io.netty.handler.codec.mqtt.MqttConnectPayload;
import io.netty.handler.codec.mqtt.MqttConnectReturnCode;
import io.netty.handler.codec.mqtt.MqttConnectVariableHeader;
import io.netty.handler.codec.mqtt.MqttDecoder;
import io.netty.handler.codec.mqtt.MqttEncoder;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessage;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttMessageIdAndPropertiesVariableHeader;
import io.netty.handler.codec.mqtt.MqttMessageIdVariableHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttProperties;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.codec.mqtt.MqttSubAckMessage;
import io.netty.handler.codec.mqtt.MqttSubAckPayload;
import io.netty.handler.codec.mqtt.MqttSubscribeMessage;
import io.netty.handler.codec.mqtt.MqttSubscribePayload;
import io.netty.handler.codec.mqtt.MqttTopicSubscription;
import io.netty.handler.codec.mqtt.MqttUnsubAckMessage;
import io.netty.handler.codec.mqtt.MqttUnsubAckPayload;
import io.netty.handler.codec.mqtt.MqttUnsubscribeMessage;
import io.netty.handler.codec.mqtt.MqttUnsubscribePayload;
import io.netty.handler.codec.mqtt.MqttVersion;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each client connection gets its own MQTT 3.1.1 link to the in-process moquette, so moquette sees
 * one client per SDK client. Unlike an MQTT 5 broker, nothing that only MQTT 5 carries survives
 * that trip: properties, the will message and its settings are all dropped.
 */
final class MqttBroker {

    private final Accounts accounts;
    private final Server moquette = new Server();
    private final int internalPort;
    private final NioEventLoopGroup boss = new NioEventLoopGroup(1);
    private final NioEventLoopGroup workers = new NioEventLoopGroup(2);
    private final Channel front;
    /** Subscribed topic filters and how many connections hold each. */
    private final Map<String, Integer> subscribed = new ConcurrentHashMap<>();

    MqttBroker(String host, int port, Accounts accounts) throws IOException {
        this.accounts = accounts;
        internalPort = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(internalPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        moquette.startServer(new MemoryConfig(p));
        try {
            front = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                    .childOption(ChannelOption.TCP_NODELAY, true)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            // Packets over 1 MiB fail to decode, and channelRead0 then closes the
                            // connection. MQTT itself allows packets of up to about 256 MiB, and
                            // an MQTT 5 broker that sets a lower limit announces it as Maximum
                            // Packet Size in CONNACK, which connAck here never does.
                            ch.pipeline().addLast(new MqttDecoder(1 << 20), MqttEncoder.INSTANCE, new FrontHandler());
                        }
                    }).bind(host, port).sync().channel();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    int port() {
        return ((java.net.InetSocketAddress) front.localAddress()).getPort();
    }

    void stop() {
        front.close();
        boss.shutdownGracefully();
        workers.shutdownGracefully();
        moquette.stopServer();
    }

    /** The subscribed topic filters (for the publisher). */
    List<String> topics() {
        return new ArrayList<>(subscribed.keySet());
    }

    void publish(String topic, byte[] payload) {
        MqttPublishMessage m = MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.wrappedBuffer(payload)).build();
        moquette.internalPublish(m, "sdk-standin");
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    // ---------------------------------------------------------------- the MQTT 5 <-> 3.1.1 front

    private final class FrontHandler extends SimpleChannelInboundHandler<MqttMessage> {
        private Channel back;
        private MqttVersion version = MqttVersion.MQTT_3_1_1;
        private Accounts.User user;
        private final List<String> mine = new ArrayList<>();
        private final List<MqttMessage> pending = new ArrayList<>();
        /** Topics of each UNSUBSCRIBE by packet id (MQTT 5 acknowledges each topic). */
        private final Map<Integer, Integer> unsubscribing = new ConcurrentHashMap<>();

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, MqttMessage msg) {
            if (msg.decoderResult().isFailure()) {
                ctx.close();
                return;
            }
            MqttMessageType type = msg.fixedHeader().messageType();
            if (type == MqttMessageType.CONNECT) {
                connect(ctx, (MqttConnectMessage) msg);
                return;
            }
            if (back == null) {
                ctx.close();
                return;
            }
            MqttMessage out;
            switch (type) {
                case PUBLISH: {
                    MqttPublishMessage p = (MqttPublishMessage) msg;
                    // Only the topic and packet id are kept. Any MQTT 5 properties the client put
                    // on its PUBLISH are lost, such as user properties, content type, payload
                    // format, message expiry and response topic. An MQTT 5 broker has to forward
                    // these unchanged to the subscribers.
                    out = new MqttPublishMessage(p.fixedHeader(), new MqttPublishVariableHeader(p.variableHeader().topicName(),
                            p.variableHeader().packetId()), p.payload().retain());
                    break;
                }
                case SUBSCRIBE: {
                    MqttSubscribeMessage s = (MqttSubscribeMessage) msg;
                    List<MqttTopicSubscription> subs = new ArrayList<>();
                    for (MqttTopicSubscription t : s.payload().topicSubscriptions()) {
                        String topic = plain(t.topicName());
                        subs.add(new MqttTopicSubscription(topic, t.qualityOfService()));
                        if (!mine.contains(topic)) {
                            mine.add(topic);
                            subscribed.merge(topic, 1, Integer::sum);
                        }
                    }
                    out = new MqttSubscribeMessage(s.fixedHeader(), MqttMessageIdVariableHeader.from(s.variableHeader().messageId()),
                            new MqttSubscribePayload(subs));
                    break;
                }
                case UNSUBSCRIBE: {
                    MqttUnsubscribeMessage u = (MqttUnsubscribeMessage) msg;
                    unsubscribing.put(u.variableHeader().messageId(), u.payload().topics().size());
                    List<String> topics = new ArrayList<>();
                    for (String t : u.payload().topics()) {
                        topics.add(plain(t));
                        if (mine.remove(plain(t))) release(plain(t));
                    }
                    out = new MqttUnsubscribeMessage(u.fixedHeader(), MqttMessageIdVariableHeader.from(u.variableHeader().messageId()),
                            new MqttUnsubscribePayload(topics));
                    break;
                }
                case PUBACK:
                case PUBREC:
                case PUBREL:
                case PUBCOMP: {
                    int id = msg.variableHeader() instanceof MqttMessageIdVariableHeader
                            ? ((MqttMessageIdVariableHeader) msg.variableHeader()).messageId() : 0;
                    out = new MqttMessage(msg.fixedHeader(), MqttMessageIdVariableHeader.from(id));
                    break;
                }
                case PINGREQ:
                    out = MqttMessage.PINGREQ;
                    break;
                case DISCONNECT:
                    back.writeAndFlush(MqttMessage.DISCONNECT);
                    ctx.close();
                    return;
                default:
                    return;
            }
            if (back.isActive()) back.writeAndFlush(out);
            else pending.add(out);
        }

        private void connect(ChannelHandlerContext ctx, MqttConnectMessage c) {
            version = MqttVersion.fromProtocolNameAndLevel(c.variableHeader().name(), (byte) c.variableHeader().version());
            String name = c.payload().userName();
            byte[] pass = c.payload().passwordInBytes();
            Accounts.Session s = pass == null ? null : accounts.session(new String(pass, StandardCharsets.UTF_8));
            if (s == null || (name != null && !name.isEmpty() && !name.equals(s.user.uuid))) {
                ctx.writeAndFlush(connAck(version == MqttVersion.MQTT_5
                        ? MqttConnectReturnCode.CONNECTION_REFUSED_BAD_USERNAME_OR_PASSWORD
                        : MqttConnectReturnCode.CONNECTION_REFUSED_BAD_USER_NAME_OR_PASSWORD, false)).addListener(f -> ctx.close());
                return;
            }
            user = s.user;
            Channel client = ctx.channel();
            Bootstrap b = new Bootstrap().group(workers).channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline().addLast(new MqttDecoder(1 << 20), MqttEncoder.INSTANCE, new BackHandler(client, FrontHandler.this));
                        }
                    });
            MqttConnectVariableHeader h = c.variableHeader();
            MqttConnectMessage toBack = new MqttConnectMessage(
                    new MqttFixedHeader(MqttMessageType.CONNECT, false, MqttQoS.AT_MOST_ONCE, false, 0),
                    new MqttConnectVariableHeader("MQTT", 4, false, false, false, 0, false, h.isCleanSession(), h.keepAliveTimeSeconds()),
                    new MqttConnectPayload(c.payload().clientIdentifier(), null, (byte[]) null, null, (byte[]) null));
            b.connect("127.0.0.1", internalPort).addListener(f -> {
                if (!f.isSuccess()) {
                    ctx.writeAndFlush(connAck(MqttConnectReturnCode.CONNECTION_REFUSED_SERVER_UNAVAILABLE_5, false)).addListener(x -> ctx.close());
                    return;
                }
                back = ((io.netty.channel.ChannelFuture) f).channel();
                back.writeAndFlush(toBack);
                for (MqttMessage m : pending) back.writeAndFlush(m);
                pending.clear();
            });
        }

        MqttConnAckMessage connAck(MqttConnectReturnCode code, boolean sessionPresent) {
            return new MqttConnAckMessage(new MqttFixedHeader(MqttMessageType.CONNACK, false, MqttQoS.AT_MOST_ONCE, false, 0),
                    new MqttConnAckVariableHeader(code, sessionPresent, MqttProperties.NO_PROPERTIES));
        }

        /** Whether a push from moquette may go to this user: trade pushes only of the user's own account. */
        boolean allowed(String topic, MqttPublishMessage p) {
            String account = user == null ? null : user.accountId;
            if (topic.startsWith("orderstatus/") || topic.startsWith("position/")) {
                return account != null && topic.substring(topic.indexOf('/') + 1).equals(account);
            }
            if (topic.equals("asset")) {
                String body = p.payload().toString(StandardCharsets.UTF_8);
                return account != null && body.contains("\"accountId\":\"" + account + "\"");
            }
            return true;
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            for (String t : mine) release(t);
            mine.clear();
            if (back != null) back.close();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    /**
     * The topic without its request part: the SDK subscribes to "quote/AAPL/simple/?lang=..&format=pb"
     * and its handlers expect the push on "quote/AAPL/simple" (the part after "/?" asks for a language
     * and an encoding; this stand-in sends one encoding, protobuf, and no language-dependent text). A user's own topic
     * ("api/auth/device_signin/?uuid=7&format=pb") keeps the user: "api/auth/device_signin/7".
     */
    static String plain(String topic) {
        int q = topic.indexOf("/?");
        java.util.regex.Matcher uuid = java.util.regex.Pattern.compile("[?&]uuid=([^&]+)").matcher(topic);
        return q < 0 ? topic : topic.substring(0, q) + (uuid.find() ? "/" + uuid.group(1) : "");
    }

    private void release(String topic) {
        subscribed.computeIfPresent(topic, (k, n) -> n <= 1 ? null : n - 1);
    }

    /** Packets from moquette, converted to the client's version. */
    private static final class BackHandler extends SimpleChannelInboundHandler<MqttMessage> {
        private final Channel client;
        private final FrontHandler front;

        BackHandler(Channel client, FrontHandler front) {
            this.client = client;
            this.front = front;
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, MqttMessage msg) {
            boolean v5 = front.version == MqttVersion.MQTT_5;
            MqttMessage out;
            switch (msg.fixedHeader().messageType()) {
                case CONNACK: {
                    MqttConnAckMessage a = (MqttConnAckMessage) msg;
                    MqttConnectReturnCode code = a.variableHeader().connectReturnCode();
                    if (v5 && code != MqttConnectReturnCode.CONNECTION_ACCEPTED) code = MqttConnectReturnCode.CONNECTION_REFUSED_UNSPECIFIED_ERROR;
                    out = front.connAck(code, a.variableHeader().isSessionPresent());
                    break;
                }
                case PUBLISH: {
                    MqttPublishMessage p = (MqttPublishMessage) msg;
                    if (!front.allowed(p.variableHeader().topicName(), p)) return;
                    out = new MqttPublishMessage(p.fixedHeader(), new MqttPublishVariableHeader(p.variableHeader().topicName(),
                            p.variableHeader().packetId(), MqttProperties.NO_PROPERTIES), p.payload().retain());
                    break;
                }
                case SUBACK: {
                    MqttSubAckMessage s = (MqttSubAckMessage) msg;
                    out = new MqttSubAckMessage(s.fixedHeader(), new MqttMessageIdAndPropertiesVariableHeader(
                            s.variableHeader().messageId(), MqttProperties.NO_PROPERTIES),
                            new MqttSubAckPayload(s.payload().reasonCodes()));
                    break;
                }
                case UNSUBACK: {
                    int id = ((MqttMessageIdVariableHeader) msg.variableHeader()).messageId();
                    Integer n = front.unsubscribing.remove(id);
                    // Every topic gets reason code 0 (success) in the MQTT 5 UNSUBACK, including
                    // one the client never subscribed to. MQTT 5 defines code 0x11 (no
                    // subscription existed) for that case.
                    short[] codes = new short[n == null ? 1 : n];
                    out = new MqttUnsubAckMessage(msg.fixedHeader(), new MqttMessageIdAndPropertiesVariableHeader(id, MqttProperties.NO_PROPERTIES),
                            v5 ? new MqttUnsubAckPayload(codes) : null);
                    break;
                }
                case PUBACK:
                case PUBREC:
                case PUBREL:
                case PUBCOMP: {
                    int id = ((MqttMessageIdVariableHeader) msg.variableHeader()).messageId();
                    out = new MqttMessage(msg.fixedHeader(), MqttMessageIdVariableHeader.from(id));
                    break;
                }
                case PINGRESP:
                    out = MqttMessage.PINGRESP;
                    break;
                default:
                    return;
            }
            client.writeAndFlush(out);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            client.close();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
