// Stand-in for Cobblemon's Species: a species' id, name and forms.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Species {
    private final ResourceLocation identifier;
    private final String name;
    private final List<FormData> forms;

    /** {@code forms} starts with the standard form. */
    public Species(ResourceLocation identifier, String name, List<FormData> forms) {
        this.identifier = identifier;
        this.name = name;
        this.forms = forms;
    }

    public ResourceLocation getResourceIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /** The form whose aspects are all among {@code aspects}, the most specific first; else the standard form. */
    public FormData getForm(Set<String> aspects) {
        FormData best = forms.get(0);
        for (FormData form : forms) {
            if (aspects.containsAll(form.aspects()) && form.aspects().size() > best.aspects().size()) best = form;
        }
        return best;
    }
}
