// Stand-in for the broker's push service (what the SDK's MQTT topic handlers receive): after each
// market step, a quote push (protobuf com.quaroza.quote.pb.Quote with the minute bar) for every
// symbol someone subscribes to ("quote/<symbol>/simple" or "/detail"); and for every order,
// position and asset change of a broker account, the JSON push TradeConnectModel reads
// ({"ty":"orderstatus"|"position"|"asset","omnibus":true,"timestamp":..,"data":{..}}) on
// "orderstatus/<account>", "position/<account>" and "asset"; a sign-in of the user on another device
// (protobuf com.quaroza.auth.pb.DeviceSignIn: the device, its name and the time) on "api/auth/device_signin/<uuid>".
package com.quaroza.standin;

import com.google.protobuf.Int64Value;
import com.google.protobuf.StringValue;
import com.quaroza.quote.pb.Quote;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Pushes implements Trading.Listener {

    private final MqttBroker broker;
    private final Market market;
    private final TradeServer trade;

    Pushes(MqttBroker broker, Market market, TradeServer trade) {
        this.broker = broker;
        this.market = market;
        this.trade = trade;
    }

    /** Publishes the quote of every subscribed symbol. */
    void publishQuotes() {
        for (String topic : broker.topics()) {
            String[] parts = topic.split("/");
            if (parts.length != 3 || !"quote".equals(parts[0]) || !("simple".equals(parts[2]) || "detail".equals(parts[2]))) continue;
            Market.Instrument i = market.get(parts[1]);
            if (i != null) broker.publish(topic, quote(i).toByteArray());
        }
    }

    /** The quote push of an instrument. */
    Quote quote(Market.Instrument i) {
        synchronized (market) {
            Quote.Builder b = Quote.newBuilder()
                    .setType("stock")
                    .setSymbol(i.symbol)
                    .setTimestamp(i.timestamp)
                    .setLatestPrice(dec(i.price, 4))
                    .setPreClose(dec(i.preClose, 4))
                    .setOpen(dec(i.open, 4))
                    .setHigh(dec(i.high, 4))
                    .setLow(dec(i.low, 4))
                    .setVolume(dec(i.volume, 0))
                    .setAmount(dec(i.amount, 2))
                    .setBidPrice(dec(i.bid(), 4))
                    .setAskPrice(dec(i.ask(), 4))
                    .setBidSize(dec(i.lotSize * 10, 0))
                    .setAskSize(dec(i.lotSize * 10, 0))
                    .setLatestTime(StringValue.of(Market.latestTime(i.timestamp, i.market)))
                    .setMarketStatus(StringValue.of("Trading"));
            if (!i.minutes.isEmpty()) {
                double[] m = i.minutes.get(i.minutes.size() - 1);
                b.setMinuteBar(Quote.MinuteBar.newBuilder()
                        .setTimestamp(Int64Value.of((long) m[0]))
                        .setPrice(dec(m[4], 4))
                        .setHigh(dec(m[2], 4))
                        .setLow(dec(m[3], 4))
                        .setVolume(dec(m[5], 0))
                        .setAvgPrice(dec(i.avgPrice(), 4))
                        .build());
            }
            return b.build();
        }
    }

    private static Quote.OffsetDecimal dec(double v, int offset) {
        return Quote.OffsetDecimal.newBuilder().setLongVal(Math.round(v * Math.pow(10, offset))).setOffset(offset).build();
    }

    /** Tells the user's devices that another device (its id and name) signed in to the account now. */
    void deviceSignIn(String uuid, String deviceId, String device) {
        broker.publish("api/auth/device_signin/" + uuid, com.quaroza.auth.pb.DeviceSignIn.newBuilder()
                .setSigninDeviceId(deviceId).setSigninDevice(device).setSigninAt(System.currentTimeMillis()).build().toByteArray());
    }

    // ---------------------------------------------------------------- trade pushes

    private void push(String topic, String type, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ty", type);
        m.put("omnibus", true);
        m.put("timestamp", System.currentTimeMillis());
        m.put("data", data);
        broker.publish(topic, StandInHttp.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void orderChanged(Trading.Account a, Trading.Order o) {
        push("orderstatus/" + a.accountId, "orderstatus", trade.orderJson(o));
    }

    @Override
    public void positionChanged(Trading.Account a, Trading.Position p) {
        push("position/" + a.accountId, "position", trade.positionJson(p, 0));
    }

    @Override
    public void assetsChanged(Trading.Account a) {
        @SuppressWarnings("unchecked")
        Map<String, Object> sec = (Map<String, Object>) trade.assets(a).get("sec");
        sec.put("segType", "SEC");
        sec.put("accountId", a.accountId);
        push("asset", "asset", sec);
    }
}
