// Makes the app's placeholder drawables into the folder given: one solid shape each, in a colour of
// its own. They are made at build time so that no binary file is tracked.
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class Placeholders {

    public static void main(String[] args) throws Exception {
        File drawable = new File(args[0], "drawable");
        drawable.mkdirs();
        Object[][] art = {
                {"ic_light_blue", 0x2196F3, true},
                {"ic_delete_device", 0xE53935, false},
                {"ic_add", 0x43A047, false},
                {"ic_delete", 0xFB8C00, false},
                {"ic_about", 0x8E24AA, false},
        };
        for (Object[] item : art) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color((Integer) item[1]));
            if ((Boolean) item[2]) {
                graphics.fillOval(2, 2, 44, 44);
            } else {
                graphics.fillRect(4, 4, 40, 40);
            }
            ImageIO.write(image, "png", new File(drawable, item[0] + ".png"));
        }
    }
}
