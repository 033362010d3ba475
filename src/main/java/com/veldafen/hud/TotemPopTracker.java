/*
 * Counts pop events per player UUID, keeping the latest display name and the time of the last
 * counted event. Writers and readers share one concurrent map, and recordPop updates each entry
 * inside compute for that key.
 */
package com.veldafen.hud;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class TotemPopTracker {
	public static final TotemPopTracker INSTANCE = new TotemPopTracker();
	/**
	 * Within this many milliseconds of the last counted pop, a new event for the same UUID
	 * refreshes the name but adds nothing to the count.
	 */
	private static final long DUPLICATE_POP_WINDOW_MS = 250L;
	private final Map<UUID, PopEntry> entries = new ConcurrentHashMap<>();

	private TotemPopTracker() {
	}

	public void recordPop(UUID uuid, String name) {
		this.entries.compute(uuid, (id, existing) -> {
			long now = System.currentTimeMillis();
			if (existing == null) {
				return new PopEntry(name, 1, now);
			}

			// Pops at 1000 and 1200 ms count once. A third at 1300 ms counts, because the window
			// runs from the last counted pop at 1000 ms, and 300 > 250.
			if (now - existing.lastPopMs <= DUPLICATE_POP_WINDOW_MS) {
				existing.name = name;
				return existing;
			}

			existing.name = name;
			existing.count++;
			existing.lastPopMs = now;
			return existing;
		});
	}

	public void resetAll() {
		this.entries.clear();
	}

	public void remove(UUID uuid) {
		this.entries.remove(uuid);
	}

	public void retainOnly(Set<UUID> uuids) {
		this.entries.keySet().removeIf(id -> !uuids.contains(id));
	}

	/**
	 * Returns the map's live values view, not a snapshot.
	 */
	public Collection<PopEntry> entries() {
		return this.entries.values();
	}

	public PopEntry get(UUID uuid) {
		return this.entries.get(uuid);
	}

	@Environment(EnvType.CLIENT)
	public static final class PopEntry {
		public String name;
		public int count;
		public long lastPopMs;

		private PopEntry(String name, int count, long lastPopMs) {
			this.name = name;
			this.count = count;
			this.lastPopMs = lastPopMs;
		}
	}
}
