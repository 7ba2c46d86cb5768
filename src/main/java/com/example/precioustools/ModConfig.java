/*
 * Holds the mod's tunable values in public static fields and fills them from a properties file in
 * the Fabric config directory when the class is first loaded. loadFromFile writes a default file
 * if none exists, then parses each key through read, which falls back to the field's current value
 * for any missing or malformed entry. The fields are shared mutable state across the mod. The
 * server's join handler reads them to build the sync packet. The client overwrites them with the
 * received values and calls loadFromFile again on disconnect to restore them.
 */
package com.example.precioustools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {

    public static final Logger LOGGER = LoggerFactory.getLogger("PreciousToolsConfig");
    /**
     * Resolved once, when the class loads, from the Fabric config directory; every read and write
     * in this class goes through this single path.
     */
    private static final Path configPath = FabricLoader.getInstance().getConfigDir().resolve("precioustools.properties");

    /**
     * Passed to Properties.store as the file comment, so its lines appear only at the top of a
     * newly created file as comment lines and are skipped on load; the key names inside it are
     * text, not settings.
     */
    private static final String HEADER_COMMENT = """
            Precious Tools Configuration
            
            All changes require a game or server restart to take effect.
            
            --- DURABILITY SETTINGS ---
            Set the maximum durability for tools of each material.
            Vanilla values for reference: Wood=59, Stone=131, Iron=250, Gold=32, Diamond=1561, Netherite=2031.
            
            --- EFFICIENCY SETTINGS (MINING SPEED) ---
            Configure the thresholds at which tools become slower due to wear and tear.
            # Durability percentage threshold for the first penalty to apply (e.g., 0.25 = 25%).
            efficiency_threshold_1
            # Speed multiplier when the tool is below threshold 1 (e.g., 0.6 = 60% of normal speed).
            efficiency_multiplier_1
            # A lower durability percentage for a stronger penalty (e.g., 0.10 = 10%).
            efficiency_threshold_2
            # A lower speed multiplier for when the tool is below threshold 2 (e.g., 0.3 = 30% of normal speed).
            efficiency_multiplier_2
            
            --- COMBAT SETTINGS (WEAPON DAMAGE) ---
            Configure the thresholds at which swords deal less damage.
            # Durability percentage threshold for the first damage penalty (e.g., 0.25 = 25%).
            damage_threshold_1
            # Damage multiplier when the sword is below threshold 1 (e.g., 0.7 = 70% of normal damage).
            damage_multiplier_1
            # A lower durability percentage for a stronger damage penalty (e.g., 0.10 = 10%).
            damage_threshold_2
            # A lower damage multiplier for when the sword is below threshold 2 (e.g., 0.4 = 40% of normal damage).
            damage_multiplier_2
            """;

    // Durability
    public static int WOOD_DURABILITY = 15;
    public static int STONE_DURABILITY = 30;
    public static int IRON_DURABILITY = 100;
    public static int GOLD_DURABILITY = 20;
    public static int DIAMOND_DURABILITY = 500;
    public static int NETHERITE_DURABILITY = 800;

    // Efficiency
    public static float EFFICIENCY_THRESHOLD_1 = 0.25f;
    public static float EFFICIENCY_MULTIPLIER_1 = 0.6f;
    public static float EFFICIENCY_THRESHOLD_2 = 0.1f;
    public static float EFFICIENCY_MULTIPLIER_2 = 0.3f;

    // Damage
    public static float DAMAGE_THRESHOLD_1 = 0.25f;
    public static float DAMAGE_MULTIPLIER_1 = 0.7f;
    public static float DAMAGE_THRESHOLD_2 = 0.1f;
    public static float DAMAGE_MULTIPLIER_2 = 0.4f;


    static {
        // The static initializers run in textual order, so this block runs after every field above
        // already has its default. If the block were moved above the fields, the loaded values
        // would be overwritten by those initializers straight afterwards.
        loadFromFile();
    }

    /**
     * Public so the client can restore local values after leaving a server. A malformed number
     * keeps the field's current value, as a missing key does.
     */
    public static void loadFromFile() {
        // Also called from the client's disconnect handler, so it replaces whatever values the
        // last server sync applied.
        LOGGER.info("Loading Precious Tools configuration from file...");

        // A missing file is first written from the fields as they currently stand, which on the
        // first call are the initializers above, so the read that follows finds every key.
        if (!Files.exists(configPath)) {
            createDefaultConfig();
        }

        Properties props = new Properties();
        try (FileInputStream stream = new FileInputStream(configPath.toFile())) {
            props.load(stream);
        } catch (IOException e) {
            // Only logged. Anything loaded before the failure is still used, and every key that is
            // absent keeps its current field value, so the method never aborts.
            LOGGER.error("Could not read Precious Tools config file: " + e.getMessage());
        }

        // Load Durability
        WOOD_DURABILITY = read(props, "wood_durability", WOOD_DURABILITY, Integer::parseInt);
        STONE_DURABILITY = read(props, "stone_durability", STONE_DURABILITY, Integer::parseInt);
        IRON_DURABILITY = read(props, "iron_durability", IRON_DURABILITY, Integer::parseInt);
        GOLD_DURABILITY = read(props, "gold_durability", GOLD_DURABILITY, Integer::parseInt);
        DIAMOND_DURABILITY = read(props, "diamond_durability", DIAMOND_DURABILITY, Integer::parseInt);
        NETHERITE_DURABILITY = read(props, "netherite_durability", NETHERITE_DURABILITY, Integer::parseInt);

        // Load Efficiency
        EFFICIENCY_THRESHOLD_1 = read(props, "efficiency_threshold_1", EFFICIENCY_THRESHOLD_1, Float::parseFloat);
        EFFICIENCY_MULTIPLIER_1 = read(props, "efficiency_multiplier_1", EFFICIENCY_MULTIPLIER_1, Float::parseFloat);
        EFFICIENCY_THRESHOLD_2 = read(props, "efficiency_threshold_2", EFFICIENCY_THRESHOLD_2, Float::parseFloat);
        EFFICIENCY_MULTIPLIER_2 = read(props, "efficiency_multiplier_2", EFFICIENCY_MULTIPLIER_2, Float::parseFloat);

        // Load Damage
        DAMAGE_THRESHOLD_1 = read(props, "damage_threshold_1", DAMAGE_THRESHOLD_1, Float::parseFloat);
        DAMAGE_MULTIPLIER_1 = read(props, "damage_multiplier_1", DAMAGE_MULTIPLIER_1, Float::parseFloat);
        DAMAGE_THRESHOLD_2 = read(props, "damage_threshold_2", DAMAGE_THRESHOLD_2, Float::parseFloat);
        DAMAGE_MULTIPLIER_2 = read(props, "damage_multiplier_2", DAMAGE_MULTIPLIER_2, Float::parseFloat);

        LOGGER.info("Precious Tools configuration loaded successfully.");
    }

    /**
     * Looks up key and, when it is absent, parses the current value's own string form, so a
     * missing key round-trips unchanged: with IRON_DURABILITY at 100 and no iron_durability line,
     * "100" parses back to 100. A value such as "12x" throws NumberFormatException, which is
     * logged and answered with current, so one bad line never stops the other keys from loading.
     */
    private static <T> T read(Properties props, String key, T current, Function<String, T> parser) {
        try {
            return parser.apply(props.getProperty(key, String.valueOf(current)));
        } catch (NumberFormatException e) {
            LOGGER.error("Invalid Precious Tools config value for " + key + ", keeping " + current);
            return current;
        }
    }

    /**
     * Writes one entry per setting from the current field values. These key names must match the
     * ones passed to read in loadFromFile, or a value written here would be ignored on the next
     * load.
     */
    private static void createDefaultConfig() {
        Properties props = new Properties();
        props.setProperty("wood_durability", String.valueOf(WOOD_DURABILITY));
        props.setProperty("stone_durability", String.valueOf(STONE_DURABILITY));
        props.setProperty("iron_durability", String.valueOf(IRON_DURABILITY));
        props.setProperty("gold_durability", String.valueOf(GOLD_DURABILITY));
        props.setProperty("diamond_durability", String.valueOf(DIAMOND_DURABILITY));
        props.setProperty("netherite_durability", String.valueOf(NETHERITE_DURABILITY));
        props.setProperty("efficiency_threshold_1", String.valueOf(EFFICIENCY_THRESHOLD_1));
        props.setProperty("efficiency_multiplier_1", String.valueOf(EFFICIENCY_MULTIPLIER_1));
        props.setProperty("efficiency_threshold_2", String.valueOf(EFFICIENCY_THRESHOLD_2));
        props.setProperty("efficiency_multiplier_2", String.valueOf(EFFICIENCY_MULTIPLIER_2));
        props.setProperty("damage_threshold_1", String.valueOf(DAMAGE_THRESHOLD_1));
        props.setProperty("damage_multiplier_1", String.valueOf(DAMAGE_MULTIPLIER_1));
        props.setProperty("damage_threshold_2", String.valueOf(DAMAGE_THRESHOLD_2));
        props.setProperty("damage_multiplier_2", String.valueOf(DAMAGE_MULTIPLIER_2));

        // A write failure is only logged. loadFromFile then fails to open the file, logs again,
        // and finishes with every field unchanged.
        try (FileOutputStream stream = new FileOutputStream(configPath.toFile())) {
            props.store(stream, HEADER_COMMENT);
        } catch (IOException e) {
            LOGGER.error("Could not create Precious Tools default config: " + e.getMessage());
        }
    }
}
