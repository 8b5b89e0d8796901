// Stand-in for the older Java app's shoemoji content servers (shoemoji/services/ShoemojiHandler):
// shoemoji.example (/fun/message.txt, the note shown with new shoes; /fun/newfootwear.json, the
// versioned shoe palette) and images.example (/moz/<name>, each shoe's picture, a PNG). The app
// reaches them through its "LegacyApiHost" setting.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The palette comes from the seed's "shoemoji" entry: {version, message, palette: [{name, position,
 * state ("new"/"old"), color}]}. Tests may replace {@link #palette}, {@link #version} or
 * {@link #message}. Pictures are drawn from each shoe's colour.
 */
public class ShoemojiApi {
    /** Palette entries as the app reads them (name, position, state) plus each shoe's "color". */
    public volatile JsonArray palette;
    public volatile int version;
    public volatile String message;

    ShoemojiApi(ShopState state) {
        JsonObject seed = state.seed.has("shoemoji") ? state.seed.getAsJsonObject("shoemoji") : new JsonObject();
        palette = seed.has("palette") ? seed.getAsJsonArray("palette").deepCopy() : new JsonArray();
        version = seed.has("version") ? seed.get("version").getAsInt() : 1;
        message = seed.has("message") ? seed.get("message").getAsString() : "";
    }

    void register(ShopServer server) {
        server.route("GET", "/fun/message.txt", this::message);
        server.route("GET", "/fun/newfootwear.json", this::paletteJson);
        server.route("GET", "/moz/{name}", this::picture);
    }

    private Reply message(Request request) {
        return Reply.ok(message).header("Content-Type", "text/plain; charset=utf-8");
    }

    private Reply paletteJson(Request request) {
        JsonArray shoes = new JsonArray();
        for (JsonElement e : palette) {
            JsonObject shoe = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("name", shoe.get("name"));
            out.add("position", shoe.get("position"));
            out.add("state", shoe.has("state") ? shoe.get("state") : new com.google.gson.JsonPrimitive("old"));
            shoes.add(out);
        }
        JsonObject body = new JsonObject();
        body.addProperty("version", version);
        body.add("palette", shoes);
        return Reply.ok(body);
    }

    private Reply picture(Request request) {
        String name = request.param("name");
        for (JsonElement e : palette) {
            JsonObject shoe = e.getAsJsonObject();
            if (shoe.get("name").getAsString().equals(name)) {
                String color = shoe.has("color") ? shoe.get("color").getAsString() : "#444444";
                return Reply.bytes(draw(Color.decode(color)), "image/png");
            }
        }
        return Reply.error(404, 40400, "NotFound", "No shoemoji " + name);
    }

    /** A side view of a shoe in the given colour on a transparent 96x64 square: sole, upper, laces. */
    static byte[] draw(Color color) {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Path2D upper = new Path2D.Double();
        upper.moveTo(8, 50);
        upper.lineTo(10, 22);
        upper.lineTo(34, 18);
        upper.lineTo(50, 32);
        upper.lineTo(84, 38);
        upper.quadTo(92, 42, 90, 50);
        upper.closePath();
        g.setColor(color);
        g.fill(upper);
        g.setColor(Color.WHITE);
        g.fillRoundRect(4, 48, 88, 10, 6, 6);
        g.setStroke(new BasicStroke(2f));
        for (int x = 36; x <= 52; x += 8) g.drawLine(x, 24 + (x - 36) / 2, x + 6, 30 + (x - 36) / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
