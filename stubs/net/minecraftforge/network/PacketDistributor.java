// Stand-in for Forge's PacketDistributor: a target says which server players a packet reaches.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((point, player) -> {
        double dx = player.x - point.x(), dy = player.y - point.y(), dz = player.z - point.z();
        return player.m_9236_().m_46472_().equals(point.dim()) && dx * dx + dy * dy + dz * dz <= point.r2() * point.r2();
    });
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, player) -> target == player);

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) { this.reaches = reaches; }

    public PacketTarget with(Supplier<T> input) {
        T value = input.get();
        return new PacketTarget(player -> reaches.test(value, player));
    }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {}

    /**
     * This target point has no excluded player, unlike Forge's, which lets NEAR skip one player.
     */
    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {}
}
