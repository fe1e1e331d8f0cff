// Stand-in for Minecraft's PackRepository: the available packs and the selected ones, in order.
package net.minecraft.server.packs.repository;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PackRepository {
    private final Map<String, Pack> available = new LinkedHashMap<>();
    private List<Pack> selected = List.of();

    public void addPack(Pack pack) {
        available.put(pack.getId(), pack);
    }

    /**
     * Unlike Minecraft, this stub never adds the required packs that were not listed.
     */
    public void setSelected(Collection<String> selectedIds) {
        selected = selectedIds.stream().map(available::get).filter(Objects::nonNull).toList();
    }

    public Collection<Pack> getSelectedPacks() {
        return selected;
    }
}
