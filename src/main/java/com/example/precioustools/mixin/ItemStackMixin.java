/*
 * Overrides the result of class_1799.method_7936 for stacks whose item is a class_1831, returning
 * a fixed ModConfig value chosen by comparing the tool's class_1832 against six class_1834
 * constants. PlayerEntityMixin divides by this same method_7936 result, so the configured values
 * also shape its durability fractions.
 */
package com.example.precioustools.mixin;

import com.example.precioustools.ModConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_1832;
import net.minecraft.class_1834;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    /**
     * Injecting at HEAD with cancellable lets setReturnValue skip the original body; when no
     * branch matches, nothing is set and the original computation runs.
     */
    @Inject(method = "method_7936", at = @At("HEAD"), cancellable = true)
    private void modifyMaxDamage(CallbackInfoReturnable<Integer> cir) {
        class_1792 item = ((class_1799)(Object)this).method_7909();
        
        // 检查是否是工具
        if (item instanceof class_1831) {
            class_1831 tool = (class_1831) item;
            // The checks below compare by reference, so only these exact constant instances match;
            // any other class_1832 falls through unchanged.
            class_1832 material = tool.method_8022();

            // 根据材质设置新的最大耐久值
            if (material == class_1834.field_8922) {
                cir.setReturnValue(ModConfig.WOOD_DURABILITY);
            } else if (material == class_1834.field_8927) {
                cir.setReturnValue(ModConfig.STONE_DURABILITY);
            } else if (material == class_1834.field_8923) {
                cir.setReturnValue(ModConfig.IRON_DURABILITY);
            } else if (material == class_1834.field_8929) {
                cir.setReturnValue(ModConfig.GOLD_DURABILITY);
            } else if (material == class_1834.field_8930) {
                cir.setReturnValue(ModConfig.DIAMOND_DURABILITY);
            } else if (material == class_1834.field_22033) {
                cir.setReturnValue(ModConfig.NETHERITE_DURABILITY);
            }
        }
    }
}
