// Stand-in for Minecraft's MutableComponent: a text or translation with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    // The literal text, or the key of a translation when args is not null
    public final String text;
    public final Object[] args;
    public final List<Component> siblings = new ArrayList<>();
    public ChatFormatting color;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        color = format;
        return this;
    }

    // A server has no translations, so a translation shows as its key and its arguments
    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(text);
        if (args != null) {
            s.append(Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toList());
        }
        siblings.forEach(sibling -> s.append(sibling.getString()));
        return s.toString();
    }

    // The text and its colour, or its first part's where it has none, for printing
    @Override
    public String toString() {
        ChatFormatting shown = color == null && !siblings.isEmpty() ? ((MutableComponent) siblings.get(0)).color : color;
        return "\"" + getString() + "\" " + shown;
    }
}
