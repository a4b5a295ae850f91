/*
 * Builds taxi fleet icons from SVG assets and stacks several icon bitmaps into one image.
 * renderFleetIcon picks an asset by car type id and seat count. buildIconSvg reads the asset and
 * edits its text: it removes <g> groups for features that are turned off and recolors frame and
 * information groups. renderSvg then rasterises the result with AndroidSVG. composeFleetBitmap
 * places up to three such bitmaps in a layout chosen by car type and icon count, and composeBitmap
 * draws them. Group editing finds an opening tag with a regex, finds its matching close by
 * counting nesting, and splices the string using the resulting character Range.
 */
package app.fleet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Size;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FleetIconRenderer {

    /**
     * A layer is skipped when either its bitmap or its rect is null. Layers are drawn bottom, then
     * middle, then top, so the first icon in composeFleetBitmap's list ends up painted over the
     * others.
     */
    private Bitmap composeBitmap(Bitmap topBitmap, final RectF topRect,
                                 Bitmap middleBitmap, final RectF middleRect,
                                 Bitmap bottomBitmap, final RectF bottomRect,
                                 final Size viewSize, final int backgroundColor,
                                 final float aspectRatio) {

        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
        // height.
        android.graphics.Bitmap output = android.graphics.Bitmap
                .createBitmap(
                        Math.max(1, viewSize.getWidth()),
                        Math.max(1, viewSize.getHeight()),
                        android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(output);
        // The top byte is the alpha channel, so only a colour that is not fully transparent is
        // painted. With Color.TRANSPARENT, as composeFleetBitmap passes, the new bitmap is left
        // transparent.
        if ((backgroundColor >>> 24) != 0) {
            canvas.drawColor(backgroundColor);
        }

        // A null source rect scales the whole bitmap into the target rect, and FILTER_BITMAP_FLAG
        // smooths that scaling.
        final android.graphics.Paint drawPaint = new android.graphics.Paint(
                android.graphics.Paint.ANTI_ALIAS_FLAG
                        | android.graphics.Paint.FILTER_BITMAP_FLAG);

        if (bottomBitmap != null && bottomRect != null) {
            android.graphics.RectF rect = copyRect(bottomRect);
            canvas.drawBitmap(bottomBitmap, null, rect, drawPaint);
        }

        if (middleBitmap != null && middleRect != null) {
            android.graphics.RectF rect = copyRect(middleRect);
            canvas.drawBitmap(middleBitmap, null, rect, drawPaint);
        }

        if (topBitmap != null && topRect != null) {
            android.graphics.RectF rect = copyRect(topRect);
            canvas.drawBitmap(topBitmap, null, rect, drawPaint);
        }

        return output;
    }

    /**
     * Returns the text after "fleet-design-icons-" in the first matching id attribute in document
     * order, up to the closing quote; for example, id="fleet-design-icons-abc" gives "abc".
     * Returns null if no id matches.
     */
    private String extractFleetId(String svg) {
        Pattern pattern = Pattern.compile("id=\"fleet-design-icons-([^\"]+)\"");
        Matcher matcher = pattern.matcher(svg);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Counts nesting from depth 1, because the opening tag is already consumed, and steps tag by
     * tag from the end of that tag. For <g id="x"><g><path/></g></g> the depth goes 1, 2, stays 2
     * at <path/>, then 1 and 0, and the range ends after the last </g>. Returns null if the tags
     * run out before the depth reaches zero.
     */
    private Range findClosingGroup(String svg, Range openingRange) {

        int start = openingRange.start;
        int pos = openingRange.end;
        // Tags other than <g…> and </g…> leave the depth unchanged.
        int depth = 1;

        while (pos < svg.length()) {

            int tagStart = svg.indexOf("<", pos);
            if (tagStart == -1) break;

            int tagEnd = svg.indexOf(">", tagStart);
            if (tagEnd == -1) break;

            String tag = svg.substring(tagStart, tagEnd + 1);

            if (tag.startsWith("<g")) {
                depth++;
            } else if (tag.startsWith("</g")) {
                depth--;

                if (depth == 0) {
                    // The returned range spans from the start of the opening tag through the
                    // matching closing tag, so cutting it removes the whole group.
                    return new Range(start, tagEnd + 1);
                }
            }

            pos = tagEnd + 1;
        }

        return null;
    }

    /**
     * Pattern.quote makes regex characters in the id match literally. The \b after <g rejects tags
     * such as <glyph, and the closing quote after the id forces an exact id match.
     */
    private Range findGroupById(String svg, String id) {

        String pattern =
                "<g\\b[^>]*\\bid=\"" + Pattern.quote(id) + "\"[^>]*>";

        return findRange(pattern, svg);
    }

    /**
     * Matches any <g> whose id contains the text anywhere, but only the first such tag in the
     * string.
     */
    private Range findGroupByIdContaining(String svg, String id) {

        String pattern =
                "<g\\b[^>]*\\bid=\"[^\"]*" + Pattern.quote(id) + "[^\"]*\"[^>]*>";

        return findRange(pattern, svg);
    }

    /**
     * The range covers one opening tag, from "<g" through its ">", and is the input to
     * findClosingGroup.
     */
    private Range findRange(String regex, String svg) {

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(svg);

        if (matcher.find()) {
            return new Range(matcher.start(), matcher.end());
        }

        return null;
    }

    /**
     * Every step searches the current string again, so later edits see the result of earlier
     * removals. A group that an earlier step removed is simply not found later.
     */
    private String buildIconSvg(Context context,
                                String assetName,
                                String carTypeId,
                                boolean hideBodyShadow,
                                String bottomFrameColor,
                                String windowFrameColor,
                                boolean showLamp,
                                boolean showBrandIcon,
                                boolean showDiscountIcon,
                                boolean showAmIcon,
                                boolean showExtraIcon1,
                                boolean showExtraIcon2,
                                boolean showExtraIcon3,
                                String fleetInfoColor) {

        // A colour such as "ff0000" becomes "#ff0000". Null or empty values are left unchanged.
        if (!TextUtils.isEmpty(bottomFrameColor) && !bottomFrameColor.startsWith("#")) {
            bottomFrameColor = "#" + bottomFrameColor;
        }

        String svg = readAsset(context, assetName);
        // An asset that cannot be read ends the whole build with null, which renderFleetIcon
        // passes back to its caller.
        if (svg == null) return null;

        String fleetId = extractFleetId(svg);
        // With no fleet id found, the per-fleet group ids are searched with an empty prefix, for
        // example "-lamp".
        if (fleetId == null) {
            fleetId = "";
        }

        if (!showLamp) {
            // Group ids are built from the fleet id; a fleet id of "abc" targets the group
            // "abc-lamp".
            svg = removeGroup(svg, fleetId + "-lamp");
        }

        if (windowFrameColor != null && !windowFrameColor.isEmpty()) {
            // The window frame gets bottomFrameColor, not windowFrameColor. windowFrameColor only
            // decides whether the recolor happens.
            svg = recolorGroup(svg, fleetId + "-window-frame", bottomFrameColor);
        }

        if (!showBrandIcon) {
            svg = removeGroup(svg, fleetId + "-brand-icon");
        }

        if (!showExtraIcon1) {
            svg = removeAllGroups(svg, "-business-man-");
        }

        if (!showExtraIcon2) {
            svg = removeAllGroups(svg, "-luggage-luggage");
        }

        if (!showExtraIcon3) {
            svg = removeAllGroups(svg, "-wheelchair-wheelchair");
        }

        if (hideBodyShadow) {
            svg = removeAllGroups(svg, "-body-side-shadow");
        }

        // With a colour given, only the group whose id is exactly
        // "fleet-design-icons-fleet-information" is recolored. With no colour, every group whose
        // id contains that text is removed.
        if (!TextUtils.isEmpty(fleetInfoColor)) {
            svg = recolorGroup(svg, "fleet-design-icons-fleet-information", fleetInfoColor);
        } else {
            svg = removeAllGroups(svg, "fleet-design-icons-fleet-information");
        }

        if (!showDiscountIcon) {
            svg = removeAllGroups(svg, "-amigo-icon");
        }

        if (!showAmIcon) {
            svg = removeAllGroups(svg, "-lucky-motor-icon");
        }

        // This recolor runs on every build. If the fleet id is empty, it targets the group
        // "-bottom-frame".
        svg = recolorGroup(svg, fleetId + "-bottom-frame", bottomFrameColor);

        return svg;
    }

    public static FleetIconRenderer getInstance() {
        return Holder.instance;
    }

    /**
     * ".svg" is appended when the name lacks it, so callers can pass bare asset names. Any
     * exception while opening or reading returns null.
     */
    private String readAsset(Context context, String assetName) {

        try {
            if (!assetName.endsWith(".svg")) {
                assetName = assetName + ".svg";
            }

            InputStream is = context.getAssets().open(assetName);
            // The buffer is sized from available() and filled with one read call. The bytes are
            // decoded with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The document width and height are fixed at 256, so the picture and the returned bitmap are
     * always 256×256 pixels. A parse or render exception prints its stack trace and returns null.
     */
    private Bitmap renderSvg(Context context, String svg, Size size) {
        try {
            SVG svgDoc = SVG.getFromString(svg);

            int width = 256;
            int height = 256;

            svgDoc.setDocumentWidth((float) width);
            svgDoc.setDocumentHeight((float) height);

            android.graphics.Picture picture = svgDoc.renderToPicture();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            picture.draw(canvas);

            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the group with exactly the given id.
     */
    public String removeGroup(String svg, String id) {
        // Only the first group with this exact id is removed. If either its opening tag or its
        // balanced closing tag is missing, the string comes back unchanged.
        Range openingRange = findGroupById(svg, id);

        if (openingRange != null) {
            Range closingRange = findClosingGroup(svg, openingRange);
            if (closingRange != null) {
                return svg.substring(0, closingRange.start) + svg.substring(closingRange.end);
            }
        }
        return svg;
    }

    /**
     * Each pass searches again, because a cut shifts every later index. Nested groups inside a
     * removed group go with it.
     */
    public String removeAllGroups(String svg, String containName) {

        while (true) {

            Range openingRange = findGroupByIdContaining(svg, containName);

            if (openingRange == null) {
                return svg;
            }

            Range closingRange = findClosingGroup(svg, openingRange);

            if (closingRange == null) {
                // An unbalanced match stops the loop, which prevents an endless retry on the same
                // tag. Every successful pass shortens the string, so the loop ends.
                return svg;
            }

            svg =
                    svg.substring(0, closingRange.start)
                            + svg.substring(closingRange.end);
        }
    }

    public String recolorGroup(String svg, String groupId, String color) {
        Range openingRange = findGroupById(svg, groupId);

        if (openingRange != null) {
            Range closingRange = findClosingGroup(svg, openingRange);

            if (closingRange != null) {
                String group = svg.substring(closingRange.start, closingRange.end);

                // The opening tag ends at the first ">", and the last "<" begins the final </g>.
                // For <g id="a"><path d="M0"/></g> the parts are <g id="a">, <path d="M0"/> and
                // </g>.
                int firstTagEnd = group.indexOf(">");
                int innerEnd = group.lastIndexOf("<");

                if (firstTagEnd != -1 && innerEnd > firstTagEnd) {

                    String openTag = group.substring(0, firstTagEnd + 1);
                    String inner = group.substring(firstTagEnd + 1, innerEnd);
                    String closeTag = group.substring(innerEnd);

                    // The group's own tag and each shape tag inside it get the fill, so child
                    // fills cannot override the new colour.
                    openTag = applyFill(openTag, color);
                    inner = recolorElements(inner, color);

                    String newGroup = openTag + inner + closeTag;

                    return
                            svg.substring(0, closingRange.start) +
                                    newGroup +
                                    svg.substring(closingRange.end);
                }
            }
        }

        // With no matching group, or no balanced closing tag, the input is returned unchanged.
        return svg;
    }

    /**
     * Recolor ONLY shape elements inside a group.
     */
    private String recolorElements(String content, String color) {
        // Only target shape tags: g, path, image, ellipse, polygon
        // This avoids clipPath, linearGradient, stop, etc.
        Pattern pattern = Pattern.compile("<(g|path|image|ellipse|polygon)\\b[^>]*>");
        // appendReplacement copies the text between matches, and appendTail copies the rest after
        // the last match, so only the matched tags change. quoteReplacement stops "$" or "\" in
        // the rewritten tag from being read as group references.
        Matcher matcher = pattern.matcher(content);
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            String tag = matcher.group();
            String newTag = applyFill(tag, color);
            matcher.appendReplacement(result, Matcher.quoteReplacement(newTag));
        }
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * The input's right and bottom are treated as a width and a height. For example, (0, 15, 170,
     * 170) becomes the rect from (0, 15) to (170, 185).
     */
    private RectF copyRect(RectF original) {
        return new RectF(original.left, original.top, original.left + original.right, original.top + original.bottom);
    }

    /**
     * An existing fill="…" attribute is replaced wherever it occurs in the tag. Otherwise the fill
     * is inserted after the id attribute, or else right after the tag name. For example, <path
     * d="M0"/> with "#fff" becomes <path fill="#fff" d="M0"/>.
     */
    private String applyFill(String tag, String color) {

        if (tag.contains("fill=\"")) {
            return tag.replaceAll("fill=\"[^\"]*\"", "fill=\"" + color + "\"");
        } else if (tag.contains("id=\"")) {
            return tag.replaceFirst("(id=\"[^\"]*\")", "$1 fill=\"" + color + "\"");
        } else {
            return tag.replaceFirst("(<\\w+)", "$1 fill=\"" + color + "\"");
        }
    }

    /**
     * carTypeId must be non-null because equals is called on it. Any overlayType other than 1
     * returns null without reading an asset.
     */
    public Bitmap renderFleetIcon(Context context, android.widget.ImageView targetView,
                                  int overlayType,
                                  String carTypeId,
                                  int seatCount, String bottomFrameColor, boolean showExtraIcons,
                                  boolean hideBodyShadow,
                                  boolean showBrandIcon,
                                  boolean showDiscountIcon,
                                  boolean showAmIcon,
                                  String fleetInfoColor) {
        int w = targetView.getWidth(), h = targetView.getHeight();
        final Size size = new Size(w, h);
        // Ids 36, 54, 84 and 90 each select a dedicated asset. Any other id falls back to the
        // 6-seat asset when seatCount is 6, and to the regular asset otherwise.
        if (overlayType == 1) { // SVG
            String assetName;
            assetName = carTypeId.equals(String.valueOf(36)) ? "fleet_design_icons_teldevik_taxi_wheelchair_v4" : // 輪椅
                        (carTypeId.equals(String.valueOf(54)) ? "fleet_design_icons_teldevik_taxi_hybrid_v4" : // 環保
                        (carTypeId.equals(String.valueOf(84)) ? "fleet_design_icons_teldevik_taxi_luggage_v4" : // 行李
                        (carTypeId.equals(String.valueOf(90)) ? "fleet_design_icons_teldevik_taxi_business_v4" : // 商務
                            (seatCount == 6 ? "fleet_design_icons_teldevik_taxi_6seats_v4" : //6人
                            "fleet_design_icons_teldevik_taxi_regular_v4")))); //4人

            // The window colour is passed as null, so the window frame is never recolored here.
            // The lamp is always kept, and the single showExtraIcons flag controls all three extra
            // icon groups together.
            String svg = buildIconSvg(context, assetName, carTypeId, hideBodyShadow, bottomFrameColor, null, true, showBrandIcon,
                    showDiscountIcon, showAmIcon, showExtraIcons, showExtraIcons, showExtraIcons, fleetInfoColor);

            if (svg != null) {
                return renderSvg(context, svg, size);
            }
        }

        return null;
    }

    /**
     * Only the first three list entries are used; a null or short list leaves the missing layers
     * null. The result is always a transparent 256×256 bitmap.
     */
    public Bitmap composeFleetBitmap(List<Bitmap> icons, int overlayType, String carTypeId, int seatCount) {
        final Size SIZE = new Size(256, 256);
        Bitmap b1 = (icons != null && icons.size() > 0) ? icons.get(0) : null;
        Bitmap b2 = (icons != null && icons.size() > 1) ? icons.get(1) : null;
        Bitmap b3 = (icons != null && icons.size() > 2) ? icons.get(2) : null;
        // Each branch below assigns all three final rects exactly once. Rects are read as (left,
        // top, width, height) by copyRect, so the regular two-icon middle rect (0, 1, 208, 208) is
        // drawn from (0, 1) to (208, 209).
        final RectF TOP_LEFT_B, BOTTOM_RIGHT_B, MIDDLE_LEFT_B;
        // Any other overlay type leaves all three rects null, so the result is an empty
        // transparent bitmap.
        if (overlayType == 1) { // SVG
            // String.valueOf turns a null carTypeId into "null", which matches no id and falls
            // through to the seat-count layouts.
            if (String.valueOf(carTypeId).equals(String.valueOf(36))) { // 輪椅
                // The layout is chosen by the deepest layer present: b3 picks the three-layer
                // layout even when b2 is null, in which case the middle layer is simply skipped.
                if (b3 != null) {
                    TOP_LEFT_B = new RectF(35f, 43f, 221f, 221f);
                    MIDDLE_LEFT_B = new RectF(13f, 27f, 197f, 197f);
                    BOTTOM_RIGHT_B = new RectF(0f, 15f, 170f, 170f);
                } else if (b2 != null) {
                    TOP_LEFT_B = new RectF(23f, 27f, 221f, 221f);
                    MIDDLE_LEFT_B = new RectF(0f, 12f, 208f, 208f);
                    BOTTOM_RIGHT_B = null;
                } else {
                    TOP_LEFT_B = new RectF(23f, 27f, 221f, 221f);
                    MIDDLE_LEFT_B = null;
                    BOTTOM_RIGHT_B = null;
                }
            } else if (String.valueOf(carTypeId).equals(String.valueOf(54))) { // 環保
                if (b3 != null) {
                    TOP_LEFT_B = new RectF(26f, 34f, 230f, 230f);
                    MIDDLE_LEFT_B = new RectF(8f, 16f, 201f, 201f);
                    BOTTOM_RIGHT_B = new RectF(0f, 6f, 158f, 158f);
                } else if (b2 != null) {
                    TOP_LEFT_B = new RectF(18f, 19f, 238f, 238f);
                    MIDDLE_LEFT_B = new RectF(0f, 1f, 208f, 208f);
                    BOTTOM_RIGHT_B = null;
                } else {
                    TOP_LEFT_B = new RectF(18f, 19f, 238f, 238f);
                    MIDDLE_LEFT_B = null;
                    BOTTOM_RIGHT_B = null;
                }
            } else if (String.valueOf(carTypeId).equals(String.valueOf(84))) { // 行李
                if (b3 != null) {
                    TOP_LEFT_B = new RectF(34f, 43f, 221f, 221f);
                    MIDDLE_LEFT_B = new RectF(13f, 27f, 197f, 197f);
                    BOTTOM_RIGHT_B = new RectF(0f, 15f, 170f, 170f);
                } else if (b2 != null) {
                    TOP_LEFT_B = new RectF(23f, 28f, 233f, 233f);
                    MIDDLE_LEFT_B = new RectF(0f, 12f, 208f, 208f);
                    BOTTOM_RIGHT_B = null;
                } else {
                    TOP_LEFT_B = new RectF(23f, 28f, 233f, 233f);
                    MIDDLE_LEFT_B = null;
                    BOTTOM_RIGHT_B = null;
                }
            } else if (String.valueOf(carTypeId).equals(String.valueOf(90))) { // 商務
                if (b3 != null) {
                    TOP_LEFT_B = new RectF(35, 43, 221, 221);
                    MIDDLE_LEFT_B = new RectF(13f, 27f, 197f, 197f);
                    BOTTOM_RIGHT_B = new RectF(0f, 13f, 170f, 170f);
                } else if (b2 != null) {
                    TOP_LEFT_B = new RectF(23f, 28f, 233f, 233f);
                    MIDDLE_LEFT_B = new RectF(0f, 12f, 208f, 208f);
                    BOTTOM_RIGHT_B = null;
                } else {
                    TOP_LEFT_B = new RectF(23f, 28f, 233f, 233f);
                    MIDDLE_LEFT_B = null;
                    BOTTOM_RIGHT_B = null;
                }
            } else { // 一般
                if (seatCount == 6) { // 6人 mpv taxi
                    if (b3 != null) {
                        TOP_LEFT_B = new RectF(34f, 38f, 222f, 222f);
                        MIDDLE_LEFT_B = new RectF(19f, 15f, 202f, 202f);
                        BOTTOM_RIGHT_B = new RectF(0f, 0f, 185f, 185f);
                    } else if (b2 != null) {
                        TOP_LEFT_B = new RectF(16f, 20f, 240f, 240f);
                        MIDDLE_LEFT_B = new RectF(1f, -4f, 218f, 218f);
                        BOTTOM_RIGHT_B = null;
                    } else {
                        TOP_LEFT_B = new RectF(16f, 20f, 240f, 240f);
                        MIDDLE_LEFT_B = null;
                        BOTTOM_RIGHT_B = null;
                    }
                } else { // 4人 regular taxi
                    if (b3 != null) {
                        TOP_LEFT_B = new RectF(27f, 30f, 229f, 229f);
                        MIDDLE_LEFT_B = new RectF(11f, 20f, 200f, 200f);
                        BOTTOM_RIGHT_B = new RectF(0f, 15f, 167f, 167f);
                    } else if (b2 != null) {
                        TOP_LEFT_B = new RectF(18f, 19f, 238f, 238f);
                        MIDDLE_LEFT_B = new RectF(0f, 1f, 208f, 208f);
                        BOTTOM_RIGHT_B = null;
                    } else {
                        TOP_LEFT_B = new RectF(18f, 19f, 238f, 238f);
                        MIDDLE_LEFT_B = null;
                        BOTTOM_RIGHT_B = null;
                    }
                }
            }
        } else {
            TOP_LEFT_B = null;
            MIDDLE_LEFT_B = null;
            BOTTOM_RIGHT_B = null;
        }
        return composeBitmap(b1, TOP_LEFT_B, b2, MIDDLE_LEFT_B, b3, BOTTOM_RIGHT_B, SIZE, Color.TRANSPARENT, 1f);
    }

    /**
     * Maps status "1", "2" and "7" to fixed "#"-prefixed colours and every other status to white.
     * A null status throws, because equals is called on it.
     */
    public String colorForStatus(String status) {
        if (status.equals("1")) {
            return "#D42222";
        } else if (status.equals("2")) {
            return "#73BA27";
        } else if (status.equals("7")) {
            return "#52D7FF";
        }
        return "#FFFFFF";
    }

    /**
     * The JVM creates the single instance the first time getInstance reads this field.
     */
    private static abstract class Holder {
        public static final FleetIconRenderer instance = new FleetIconRenderer();
    }

    /**
     * Character offsets into the SVG string: start is inclusive and end exclusive, as substring
     * expects.
     */
    private static class Range {
        int start;
        int end;

        Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
