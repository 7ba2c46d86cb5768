/*
 * Adjusts two values computed in class_1657 using the fraction of durability left on the stack
 * from method_6047: method_7351's result is scaled after it returns, and method_7324's first float
 * local is scaled when stored. Both use two-tier ModConfig thresholds.
 */
package com.example.precioustools.mixin;

import com.example.precioustools.ModConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    /**
     * At RETURN the original speed is already computed, so getReturnValue holds it and
     * setReturnValue replaces it.
     */
    @Inject(method = "method_7351", at = @At("RETURN"), cancellable = true)
    private void modifyBreakingSpeed(class_2680 block, CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657)(Object)this;
        class_1799 heldStack = player.method_6047();

        if (heldStack.method_7909() instanceof class_1831) {
            int maxDamage = heldStack.method_7936();
            if (maxDamage == 0) return; // Prevent division by zero

            int currentDamage = heldStack.method_7919();
            int remainingDurability = maxDamage - currentDamage;
            // Example: maxDamage 250 and currentDamage 200 give 50 / 250 = 0.2; the float cast
            // avoids integer division, which would yield 0.
            float durabilityPercentage = (float) remainingDurability / maxDamage;

            float newSpeed = cir.getReturnValue();

            // THRESHOLD_2 is tested first, so a fraction under it gets only MULTIPLIER_2; a
            // fraction not below either threshold keeps the original speed.
            if (durabilityPercentage < ModConfig.EFFICIENCY_THRESHOLD_2) {
                newSpeed *= ModConfig.EFFICIENCY_MULTIPLIER_2;
            } else if (durabilityPercentage < ModConfig.EFFICIENCY_THRESHOLD_1) {
                newSpeed *= ModConfig.EFFICIENCY_MULTIPLIER_1;
            }

            cir.setReturnValue(newSpeed);
        }
    }

    /**
     * Scales the attack damage once, at the first store of attack()'s first float local, before
     * vanilla adds enchantment and critical hit bonuses.
     */
    @ModifyVariable(method = "method_7324", at = @At(value = "STORE", ordinal = 0), ordinal = 0)
    private float modifyAttackDamage(float damage) {
        class_1799 heldStack = ((class_1657)(Object)this).method_6047();
        int maxDamage = heldStack.method_7936();

        // This path checks class_1829 rather than class_1831, and maxDamage <= 0 returns the
        // damage untouched for negative values as well as zero.
        if (!(heldStack.method_7909() instanceof class_1829) || maxDamage <= 0) return damage;

        float durabilityPercentage = (float) (maxDamage - heldStack.method_7919()) / maxDamage;

        // As with mining speed, the lower threshold is tested first so only one multiplier applies.
        if (durabilityPercentage < ModConfig.DAMAGE_THRESHOLD_2) {
            return damage * ModConfig.DAMAGE_MULTIPLIER_2;
        } else if (durabilityPercentage < ModConfig.DAMAGE_THRESHOLD_1) {
            return damage * ModConfig.DAMAGE_MULTIPLIER_1;
        }
        return damage;
    }
}
