// Stand-in for the app's backend (see StandInServer): the captchas it hands out and checks. Each is
// kept until its first check, pass or fail.
// - Word captcha (queryImageCap2, type "clickWord"): a picture (PNG, base64) with four letters;
//   wordList names three of them in the order to click. The answer is the captcha's token, "---",
//   then the clicked points in picture pixels as JSON: token---[{"x":40,"y":70},…]. A point counts
//   when it lies within 20 px of its letter's centre. checkImageCap2 tries an answer without
//   using the captcha up, unless the answer is wrong.
// - Slider captcha (queryImageCap, validateImgCode): a picture with a gap, the piece cut from it and
//   the piece's row Y. The answer, sent with the captcha's uuid, is the gap's left edge as a
//   percentage (0-100) of the picture's width, within 3.
package com.ld.sport.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class Captchas {
    private static final int WIDTH = 310;
    private static final int HEIGHT = 155;
    private static final int PIECE = 40;
    private static final String LETTERS = "ABCDEFGHJKLMNPRSTUVWXY";

    /** The expected answer by token or uuid: points (x, y, x, y, …) or the slider's percentage. */
    private final Map<String, int[]> answers = new HashMap<>();
    private final Random random = new Random();
    private String lastWord;

    /** A word captcha: {originalImageBase64, token, wordList}. */
    Map<String, Object> word(String token) {
        BufferedImage image = background();
        Graphics2D g = image.createGraphics();
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        List<String> letters = new ArrayList<>();
        List<int[]> centres = new ArrayList<>();
        int column = WIDTH / 4;
        for (int i = 0; i < 4; i++) {
            String letter;
            do {
                letter = String.valueOf(LETTERS.charAt(random.nextInt(LETTERS.length())));
            } while (letters.contains(letter));
            int x = i * column + 10 + random.nextInt(column - 40);
            int y = 40 + random.nextInt(HEIGHT - 60);
            g.setColor(new Color(random.nextInt(100), random.nextInt(100), random.nextInt(100)));
            g.drawString(letter, x, y);
            letters.add(letter);
            centres.add(new int[]{x + g.getFontMetrics().stringWidth(letter) / 2, y - 10});
        }
        g.dispose();
        List<Integer> order = new ArrayList<>(List.of(0, 1, 2, 3));
        Collections.shuffle(order, random);
        List<String> wordList = new ArrayList<>();
        int[] expected = new int[6];
        for (int i = 0; i < 3; i++) {
            wordList.add(letters.get(order.get(i)));
            expected[2 * i] = centres.get(order.get(i))[0];
            expected[2 * i + 1] = centres.get(order.get(i))[1];
        }
        answers.put(token, expected);
        lastWord = token;
        Map<String, Object> captcha = new LinkedHashMap<>();
        captcha.put("originalImageBase64", png(image));
        captcha.put("token", token);
        captcha.put("wordList", wordList);
        return captcha;
    }

    /** A slider captcha: {uuid, Y, oriCopyImage, newImage}. */
    Map<String, Object> slider(String uuid) {
        BufferedImage image = background();
        int x = 60 + random.nextInt(WIDTH - 60 - PIECE - 10);
        int y = 10 + random.nextInt(HEIGHT - PIECE - 20);
        BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_RGB);
        Graphics2D p = piece.createGraphics();
        p.drawImage(image.getSubimage(x, y, PIECE, PIECE), 0, 0, null);
        p.dispose();
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(255, 255, 255, 170));
        g.fillRect(x, y, PIECE, PIECE);
        g.dispose();
        answers.put(uuid, new int[]{x * 100 / WIDTH});
        Map<String, Object> captcha = new LinkedHashMap<>();
        captcha.put("uuid", uuid);
        captcha.put("Y", y);
        captcha.put("oriCopyImage", png(image));
        captcha.put("newImage", png(piece));
        return captcha;
    }

    /**
     * The points (x, y, x, y, …, in picture pixels) to tap on the word captcha handed out last, as
     * a person finds them by looking; null once it is used up. For tests that sign in (holding the
     * State's lock, as the routes do).
     */
    public int[] lastWordAnswer() {
        return answers.get(lastWord);
    }

    /** Whether answer x (with the request's uuid, for a slider) solves a captcha handed out. */
    boolean check(String uuid, String x) {
        boolean solved = solves(uuid, x);
        int split = x.indexOf("---");
        answers.remove(split > 0 ? x.substring(0, split) : uuid);
        return solved;
    }

    /** Like check, but the captcha stays handed out (for the request that then carries x). */
    boolean solves(String uuid, String x) {
        int split = x.indexOf("---");
        int[] expected = answers.get(split > 0 ? x.substring(0, split) : uuid);
        if (expected == null) {
            return false;
        }
        try {
            if (split < 0) {
                return Math.abs(Double.parseDouble(x) - expected[0]) <= 3;
            }
            JsonArray points = JsonParser.parseString(x.substring(split + 3)).getAsJsonArray();
            if (points.size() * 2 != expected.length) {
                return false;
            }
            for (int i = 0; i < points.size(); i++) {
                double dx = points.get(i).getAsJsonObject().get("x").getAsDouble() - expected[2 * i];
                double dy = points.get(i).getAsJsonObject().get("y").getAsDouble() - expected[2 * i + 1];
                if (dx * dx + dy * dy > 20 * 20) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private BufferedImage background() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 235, 225));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(150 + random.nextInt(100), 150 + random.nextInt(100), 150 + random.nextInt(100)));
            g.fillRect(random.nextInt(WIDTH), random.nextInt(HEIGHT), 40 + random.nextInt(120), 30 + random.nextInt(80));
        }
        g.dispose();
        return image;
    }

    private static String png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
