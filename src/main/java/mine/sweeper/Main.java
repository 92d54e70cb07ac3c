package mine.sweeper;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each handler below sees every inventory click on the server and reacts only to items with a
 * specific display name, so renaming an item here means changing the matching handler.
 */
public class Main extends JavaPlugin implements Listener{
	public void onEnable()
	{
		getLogger().info("MineSweeper Enabled!");
		getServer().getPluginManager().registerEvents(this, this);
	}
	private static Random random = new Random();
	public static ArrayList<String> lost = new ArrayList<String>();
	/**
	 * One static window shared by every player who runs /ms. Its title is the "MineSweeper" string
	 * the click handlers compare against.
	 */
	public static Inventory inv3 = Bukkit.getServer().createInventory(null, 54, ChatColor.GREEN + "MineSweeper");
	
	@EventHandler
		public void onExitClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			Player p = (Player) event.getWhoClicked();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals(ChatColor.RED + "Exit game!"))
			{
	
				event.setCancelled(true);
				p.closeInventory();	
			}
	}
	@EventHandler
		public void onLostClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals("" + ChatColor.RED + ChatColor.BOLD + " You lost! "))
			{
	
				event.setCancelled(true);	
			}
	}
	@EventHandler
		public void onHeadClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			Player p = (Player) event.getWhoClicked();
			// Only the head named after the clicking player is protected, and that is the one this
			// plugin builds for them.
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + p.getDisplayName()))
			{
	
				event.setCancelled(true);	
			}
	}
	@EventHandler
		public void onHelpClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "How to play!"))
			{
	
				event.setCancelled(true);	
			}
	}
	@EventHandler
		public void onDiamondClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals("" + ChatColor.RED))
			{
	
				event.setCancelled(true);	
			}
	}
	@EventHandler
			public void onEmptyClick(InventoryClickEvent event)
			{
				// A click on an empty slot in the game window is cancelled, so nothing can be
				// placed into the grid there.
				if(event.getInventory().getName().equals(ChatColor.GREEN + "MineSweeper")&& event.getCurrentItem() == null){
					event.setCancelled(true);
				}
				
			}
		
	@EventHandler
		public void onCooldownClick(InventoryClickEvent event)
		{					
			Player p  = (Player) event.getWhoClicked();
			// A player on cooldown can't click in the game window. The click is cancelled and the
			// window is closed, so no cell can be revealed until the delayed task removes the
			// name.
			if(event.getInventory().getName().equals(ChatColor.GREEN + "MineSweeper")&&lost.contains(p.getName())){
				event.setCancelled(true);
				p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + " You are on a cooldown");		
				p.closeInventory();
			}
	}
	@EventHandler
	public void onPaneClick(InventoryClickEvent event)
	{
		ItemStack clicked = event.getCurrentItem();
		Player p = (Player) event.getWhoClicked(); 
	if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
			&& clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + " Click Me ") && !lost.contains(p.getName())){
	
		final int randomChance = 100;
		// The result ranges from 0 to 99, so the test below is true for 13 of the 100 values.
		final int DROP_NUMBER = random.nextInt(randomChance);
		// 13 in 100 clicks hit a mine
		if (DROP_NUMBER <=12){
			ItemStack item1 = new ItemStack(Material.TNT);
			ItemMeta ir1 = item1.getItemMeta();
			// This name must match the string the TNT click handler compares, character for
			// character.
			ir1.setDisplayName("" + ChatColor.RED + ChatColor.BOLD + " You lost! ");
			item1.setItemMeta(ir1);
		
			ItemStack item111 = new ItemStack(Material.SKULL_ITEM);
			ItemMeta ip11 = item111.getItemMeta();
			ip11.setDisplayName(ChatColor.GREEN + p.getDisplayName());
			ArrayList<String> lores1 = new ArrayList<String>();			
	
		lores1.add(ChatColor.GRAY + "Coins : " + ChatColor.GREEN + getConfig().getInt(p.getName()));
			ip11.setLore(lores1);
			// On SKULL_ITEM, durability 3 selects the player-head variant.
			item111.setDurability((short)3);
			item111.setItemMeta(ip11);
		
			// On a loss, every slot from 0 to 52 becomes the " You lost! " TNT, the book and anvil
			// too, and the head slot shows the player's coins. The handler that cancels clicks on
			// that name then freezes the board.
			event.setCurrentItem(item1);
			event.getInventory().setItem(53, new ItemStack(item111));
			event.getInventory().setItem(0, new ItemStack(item1));
			event.getInventory().setItem(1, new ItemStack(item1));
			event.getInventory().setItem(2, new ItemStack(item1));
			event.getInventory().setItem(3, new ItemStack(item1));
			event.getInventory().setItem(4, new ItemStack(item1));
			event.getInventory().setItem(5, new ItemStack(item1));
			event.getInventory().setItem(6, new ItemStack(item1));
			event.getInventory().setItem(7, new ItemStack(item1));
			event.getInventory().setItem(8, new ItemStack(item1));
			event.getInventory().setItem(9, new ItemStack(item1));
			event.getInventory().setItem(10, new ItemStack(item1));
			event.getInventory().setItem(11, new ItemStack(item1));
			event.getInventory().setItem(12, new ItemStack(item1));
			event.getInventory().setItem(13, new ItemStack(item1));
			event.getInventory().setItem(14, new ItemStack(item1));
			event.getInventory().setItem(15, new ItemStack(item1));
			event.getInventory().setItem(16, new ItemStack(item1));
			event.getInventory().setItem(17, new ItemStack(item1));
			event.getInventory().setItem(18, new ItemStack(item1));
			event.getInventory().setItem(19, new ItemStack(item1));
			event.getInventory().setItem(20, new ItemStack(item1));
			event.getInventory().setItem(21, new ItemStack(item1));
			event.getInventory().setItem(22, new ItemStack(item1));
			event.getInventory().setItem(23, new ItemStack(item1));
			event.getInventory().setItem(24, new ItemStack(item1));
			event.getInventory().setItem(25, new ItemStack(item1));
			event.getInventory().setItem(26, new ItemStack(item1));
			event.getInventory().setItem(27, new ItemStack(item1));
			event.getInventory().setItem(28, new ItemStack(item1));
			event.getInventory().setItem(29, new ItemStack(item1));
			event.getInventory().setItem(30, new ItemStack(item1));
			event.getInventory().setItem(31, new ItemStack(item1));
			event.getInventory().setItem(32, new ItemStack(item1));
			event.getInventory().setItem(33, new ItemStack(item1));
			event.getInventory().setItem(34, new ItemStack(item1));
			event.getInventory().setItem(35, new ItemStack(item1));
			event.getInventory().setItem(36, new ItemStack(item1));
			event.getInventory().setItem(37, new ItemStack(item1));
			event.getInventory().setItem(38, new ItemStack(item1));
			event.getInventory().setItem(39, new ItemStack(item1));
			event.getInventory().setItem(40, new ItemStack(item1));
			event.getInventory().setItem(41, new ItemStack(item1));
			event.getInventory().setItem(42, new ItemStack(item1));
			event.getInventory().setItem(43, new ItemStack(item1));
			event.getInventory().setItem(44, new ItemStack(item1));
			event.getInventory().setItem(45, new ItemStack(item1));
			event.getInventory().setItem(46, new ItemStack(item1));
			event.getInventory().setItem(47, new ItemStack(item1));
			event.getInventory().setItem(48, new ItemStack(item1));
			event.getInventory().setItem(49, new ItemStack(item1));
			event.getInventory().setItem(50, new ItemStack(item1));
			event.getInventory().setItem(51, new ItemStack(item1));
			event.getInventory().setItem(52, new ItemStack(item1));
		
			p.updateInventory();
			event.setCancelled(true);
			lost.add(p.getName());
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + " You have lost the game try again later");
	    	// 400 ticks at the normal 20 ticks per second is a 20-second cooldown.
	    	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
           
            @Override
            public void run() {
            	p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + " You can now play MineSweeper again!");
            	p.getLocation().getWorld().playSound(p.getLocation(), Sound.LEVEL_UP, 10F, 1F);
             	// This removes only the first matching entry in the list.
             	lost.remove(p.getName());            	
            }
    }, 400l);
		
			}else{
		
				
				final ItemStack item11 = new ItemStack(Material.DIAMOND);
				ItemMeta ir11 = item11.getItemMeta();
				// A revealed safe cell is a diamond whose name is only the red colour code. The
				// handler that matches that exact name cancels later clicks on it, so each pane
				// pays out once.
				ir11.setDisplayName(ChatColor.RED + "");
				item11.setItemMeta(ir11);
				
				ItemStack item111 = new ItemStack(Material.SKULL_ITEM);
				ItemMeta ip11 = item111.getItemMeta();
				ip11.setDisplayName(ChatColor.GREEN + p.getDisplayName());
				ArrayList<String> lores1 = new ArrayList<String>();			
				

				getConfig().getInt(p.getName());

				// Coins are stored at the config root, keyed by player name. getInt gives 0 for a name
				// that has no entry, and the file is saved on every win.
				getConfig().set(p.getName(), getConfig().getInt(p.getName())+1);
				saveConfig();
				lores1.add(ChatColor.GRAY + "Coins : " + ChatColor.GREEN + getConfig().getInt(p.getName()));
			
			
				
				
				ip11.setLore(lores1);
				
				item111.setDurability((short)3);
				item111.setItemMeta(ip11);
				p.updateInventory();
					
				event.getInventory().setItem(53, new ItemStack (item111));
				
				event.setCurrentItem(new ItemStack(item11));
			p.updateInventory();
			event.setCancelled(true);
		
	}

	}
	}	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		
		Player p = event.getPlayer();
		// On first join the player is seeded with 0 coins. On later joins the player alone is
		// told their coin count.
		if(!getConfig().contains(p.getName()))
			{			
				
				getConfig().set(p.getName(), 0);
				saveConfig();
				}else{
				p.sendMessage("" + ChatColor.GREEN + " You have " + getConfig().getInt(p.getName()) + " coins"
						);
			}
	}

		public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
			// commandLabel is the alias as typed, so each command is matched by its own name.
			// Console senders are ignored.
			if(commandLabel.equalsIgnoreCase("ms")&&(sender instanceof Player)){
				Player p = (Player) sender;
				if(p.hasPermission("minesweeper.use")){
			
		

		
				
				ItemStack item = new ItemStack(Material.THIN_GLASS);
				ItemMeta ir = item.getItemMeta();
				ir.setDisplayName(ChatColor.GREEN +" Click Me ");
				item.setItemMeta(ir);
				
				

				ItemStack item1 = new ItemStack(Material.BOOK);
				ItemMeta ip = item1.getItemMeta();
				ip.setDisplayName(ChatColor.GREEN + "How to play!");
				ArrayList<String> lores11 = new ArrayList<String>();
				lores11.add(ChatColor.GRAY + " Click the Glass Pane and take the chance");
				lores11.add(ChatColor.GRAY + " to either win or blow up!");
				lores11.add("");
				lores11.add("");
				lores11.add(ChatColor.GRAY + " Uncovering 1 Glass Pane = 1 coin");
				lores11.add(ChatColor.GRAY + " To check how many coins you have ");
				lores11.add(ChatColor.GRAY + " check the Head in the bottom right");
				lores11.add("");
				lores11.add("");
				lores11.add(ChatColor.RED + " Press the Anvil to exit the game");
				ip.setLore(lores11);
				item1.setItemMeta(ip);
				
				ItemStack item11 = new ItemStack(Material.ANVIL);
				ItemMeta ip1 = item11.getItemMeta();
				ip1.setDisplayName(ChatColor.RED + "Exit game!");
				item11.setItemMeta(ip1);
				
				ItemStack item111 = new ItemStack(Material.SKULL_ITEM);
				ItemMeta ip11 = item111.getItemMeta();
				ip11.setDisplayName(ChatColor.GREEN + p.getDisplayName());
				ArrayList<String> lores1 = new ArrayList<String>();			
		
			lores1.add(ChatColor.GRAY + "Coins : " + ChatColor.GREEN + getConfig().getInt(p.getName()));
				ip11.setLore(lores1);
				item111.setDurability((short)3);
				item111.setItemMeta(ip11);
				
				ItemStack item1111 = new ItemStack(Material.AIR);
			
				// The grid has 9 columns. Columns 0 to 5 of all six rows hold the " Click Me "
				// pane, 36 cells in all. Columns 6 to 8 stay empty except for the book in 25, the
				// anvil in 26 and the head in 53. Because inv3 is shared, refilling it here resets
				// the board for anyone who has it open.
				inv3.setItem(0, item);
				inv3.setItem(1, item);
				inv3.setItem(2, item);
				inv3.setItem(3, item);
				inv3.setItem(4, item);
				inv3.setItem(5, item);
				inv3.setItem(6, item1111);
				inv3.setItem(7, item1111);
				inv3.setItem(8, item1111);
				inv3.setItem(9, item);
				inv3.setItem(10, item);
				inv3.setItem(11, item);
				inv3.setItem(12, item);
				inv3.setItem(13, item);
				inv3.setItem(14, item);
				inv3.setItem(15, item1111);
				inv3.setItem(16, item1111);
				inv3.setItem(17, item1111);
				inv3.setItem(18, item);
				inv3.setItem(19, item);
				inv3.setItem(20, item);
				inv3.setItem(21, item);
				inv3.setItem(22, item);
				inv3.setItem(23, item);
				inv3.setItem(24, item1111);
				inv3.setItem(25, item1);
				inv3.setItem(26, item11);
				// Slot 53 is the bottom-right corner that the help text points to for the coin
				// count.
				inv3.setItem(53, item111);
				inv3.setItem(27, item);
				inv3.setItem(28, item);
				inv3.setItem(29, item);
				inv3.setItem(30, item);
				inv3.setItem(31, item);
				inv3.setItem(32, item);
				inv3.setItem(33, item1111);
				inv3.setItem(34, item1111);
				inv3.setItem(35, item1111);
				inv3.setItem(36, item);
				inv3.setItem(37, item);
				inv3.setItem(38, item);
				inv3.setItem(39, item);
				inv3.setItem(40, item);
				inv3.setItem(41, item);
				inv3.setItem(42, item1111);
				inv3.setItem(43, item1111);
				inv3.setItem(44, item1111);
				inv3.setItem(45, item);
				inv3.setItem(46, item);
				inv3.setItem(47, item);
				inv3.setItem(48, item);
				inv3.setItem(49, item);
				inv3.setItem(50, item);
				inv3.setItem(51, item1111);
				inv3.setItem(52, item1111);
				
			   
				p.openInventory(inv3);
				}else{
					sender.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
				}
				}
			
				if(commandLabel.equalsIgnoreCase("coins")&&(sender instanceof Player)){
					Player p = (Player) sender;
					if(p.hasPermission("coins.check")){
						p.sendMessage(ChatColor.GREEN + " Coins : " + ChatColor.WHITE + getConfig().getInt(p.getName()));
						}else{
						p.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
					}
					}
				if(commandLabel.equalsIgnoreCase("add")&&(sender instanceof Player)){
					Player p = (Player)sender;
					if(p.hasPermission("coins.add")){
					getConfig().getInt(p.getName());
					// Adds exactly one coin to the sender's own balance and saves at once.
					getConfig().set(p.getName(), getConfig().getInt(p.getName())+1);
					saveConfig();
					p.sendMessage(ChatColor.GREEN + " You now have " + getConfig().getInt(p.getName()) + " coins");
					}else{
						p.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
					}
					
				}
			if(commandLabel.equalsIgnoreCase("minesweeper")&&(sender instanceof Player)){
				Player p = (Player) sender;
				if(p.hasPermission("minesweeper.use")){
						// /minesweeper reruns /ms, which checks minesweeper.use again.
						p.performCommand("ms");
					}else{
						p.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
					}
				}
						
			return true;
			}
		}
