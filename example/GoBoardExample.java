/*
 * Runs the gomod board through a whole game session. A static block builds GoMod and posts the
 * registry and setup events on its mod bus. Each instance points the shared Minecraft client at a
 * new client level and player that mirror a server level and player. The board is set on the
 * server and copied to the client. use() runs the block's right-click on both sides, click() and
 * shot() drive and capture the screen this opens, render() gathers the world-render vertices, and
 * main() plays a list of actions and prints the client board.
 */
import com.example.gomod.GoMod;
import com.example.gomod.block.ModBlocks;
import com.example.gomod.block.entity.GoBoardBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.File;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.UUID;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Plays the game's part on the stand-in: loads gomod as the game does, makes the server's and the
 * client's worlds with a player beside a board at (0, 64, 0), and runs the player's actions.
 */
public class GoBoardExample {

    public static final BlockPos POS = new BlockPos(0, 64, 0);
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    static {
        // Its constructor hooks the registers and setup listeners onto the mod bus, so it must run
        // before these posts or they reach no listener.
        new GoMod();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registries are posted before setup because the client setup step calls .get() on the
        // menu type and the block entity type.
        bus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        bus.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES));
        bus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES));
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
    }

    /**
     * m_91087_ returns one static instance, so each new GoBoardExample rewires client fields that
     * older instances share.
     */
    public final Minecraft mc = Minecraft.m_91087_();
    public final ServerLevel server = new ServerLevel(OVERWORLD);
    public final ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
    private int mouseX, mouseY;

    public GoBoardExample() {
        mc.f_91073_ = new ClientLevel(OVERWORLD);
        // Reusing the server player's UUID makes per-player colours read the same on the client
        // and the server.
        mc.f_91074_ = new Player(mc.f_91073_, player.m_20148_());
        mc.serverPlayer = player;
        mc.screen = null;
        player.x = mc.f_91074_.x = 2.5;
        player.y = mc.f_91074_.y = 64;
        // Setting the block on the server level creates the board entity here, and loadChunk then
        // mirrors it onto the client.
        server.setBlock(POS, new BlockState(ModBlocks.GO_BOARD.get()));
        loadChunk();
    }

    /** Sends the board's chunk to the client, as the server does when the player joins or comes near. */
    public void loadChunk() {
        mc.f_91073_.setBlock(POS, server.getBlockState(POS));
        mc.f_91073_.m_7702_(POS).handleUpdateTag(server.m_7702_(POS).m_5995_());
    }

    /** Right-clicks the board: the client and the server each handle the click. */
    public void use() {
        BlockState state = server.getBlockState(POS);
        state.block().m_6227_(state, mc.f_91073_, POS, mc.f_91074_, InteractionHand.MAIN_HAND, null);
        // The client side runs first, and it is the server call that leaves a GoBoardScreen in
        // mc.screen, as the opening test checks.
        state.block().m_6227_(state, server, POS, player, InteractionHand.MAIN_HAND, null);
    }

    public void click(int x, int y, int button) {
        // The position is kept so shot() draws the hover where the last click landed; button 1 is
        // a right click.
        mouseX = x;
        mouseY = y;
        // Before use() opens a screen, mc.screen is null and this throws.
        mc.screen.m_6375_(x, y, button);
    }

    public BufferedImage shot() {
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        mc.screen.render(new GuiGraphics(image), mouseX, mouseY);
        return image;
    }

    /** Renders every client block entity that has a renderer, at its position. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<VertexConsumer.Vertex> render() {
        VertexConsumer buffer = new VertexConsumer();
        for (BlockEntity be : mc.f_91073_.blockEntities.values()) {
            BlockEntityRendererProvider provider = BlockEntityRenderers.PROVIDERS.get(be.type);
            if (provider == null) continue;
            PoseStack pose = new PoseStack();
            // Moves the renderer's block-local coordinates into world space, so stones on the
            // board at y 64 end up at y 64.37625.
            pose.translate(be.m_58899_().x(), be.m_58899_().y(), be.m_58899_().z());
            BlockEntityRenderer renderer = provider.m_173570_(new BlockEntityRendererProvider.Context());
            // Every render type maps to the same buffer, so the vertices of all entities gather in
            // one list; light and overlay are fixed values.
            renderer.m_6922_(be, 0, pose, type -> buffer, 0xF000F0, 0);
        }
        return buffer.vertices;
    }

    public GoBoardBlockEntity clientBoard() {
        return (GoBoardBlockEntity) mc.f_91073_.m_7702_(POS);
    }

    public static void main(String[] args) throws IOException {
        GoBoardExample game = new GoBoardExample();
        // With no actions: Black plays two stones and a third, White plays one and lifts Black's third.
        String[] actions = args.length > 0 ? args
                : "use click 275 39 click 111 60 click 231 180 click 171 120 click 275 61 click 121 60 rclick 171 120".split(" ");
        for (int i = 0; i < actions.length; i++) {
            switch (actions[i]) {
                case "use" -> game.use();
                case "click", "rclick" -> {
                    // A click consumes the next two words and a shot consumes one; a missing or
                    // non-numeric argument throws.
                    game.click(Integer.parseInt(actions[i + 1]), Integer.parseInt(actions[i + 2]),
                            actions[i].equals("rclick") ? 1 : 0);
                    i += 2;
                }
                case "shot" -> ImageIO.write(game.shot(), "png", new File(actions[++i]));
                default -> throw new IllegalArgumentException("unknown action: " + actions[i]);
            }
        }
        GoBoardBlockEntity board = game.clientBoard();
        for (int y = 0; y < GoBoardBlockEntity.BOARD_SIZE; y++) {
            StringBuilder row = new StringBuilder();
            // The cell value indexes the string, so 0, 1 and 2 print as '.', 'X' and 'O'.
            for (int x = 0; x < GoBoardBlockEntity.BOARD_SIZE; x++) row.append(".XO".charAt(board.getCell(x, y)));
            System.out.println(row);
        }
        System.out.println("captures: black " + board.getBlackCaptures() + ", white " + board.getWhiteCaptures());
        System.out.println("you: " + List.of("none", "Black", "White").get(board.getPlayerColor(game.player.m_20148_())));
        // Each stone is one quad of four vertices, and the default actions leave three stones.
        System.out.println("stone quads drawn: " + game.render().size() / 4);
    }
}
